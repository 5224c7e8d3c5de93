/*
 * Sends a scanned code and a type to ScanDecodeModel and routes the response to one of three view
 * callbacks according to its flag. The request is made only when a view is attached. It goes
 * through the RxScheduler transformer and the view's bindAutoDispose, and it toggles the view's
 * loading state on subscribe and on completion.
 */
package com.zennotro.doctor.presenter.common;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.common.ScanDecodeContract;
import com.zennotro.doctor.entity.common.ScanDecodeBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.common.ScanDecodeModel;
import com.zennotro.doctor.util.ZMStringUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class ScanDecodePresenter extends BasePresenter<ScanDecodeContract.View>
        implements ScanDecodeContract.Presenter {

    /**
     * model层 ， 逻辑处理
     */
    private final ScanDecodeContract.Model model = new ScanDecodeModel();

    @Override
    public void resourceDecode(String code, int type) {
        if (!isViewAttached()) {
            return;
        }
        model
                .resourceDecode(code, type)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ScanDecodeBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ScanDecodeBean> result) {
                        // A stream error skips all three callbacks and goes to dealErrorResponse
                        // instead.
                        if (result.getFlag() == 0) {
                            //解码打开资源成功
                            mView.onDecodeSuccess(result.getData());
                        }else if(result.getFlag()==100121){
                            //未兑换此资源
                            if(ZMStringUtil.isEmpty(result.getMessage())){
                                // In the 100121 branch an empty server message, as judged by
                                // ZMStringUtil.isEmpty, is replaced in the response itself, so the
                                // denied dialog always gets a non-empty message.
                                result.setMessage("请先兑换资源，再扫码打开资源");
                            }
                            mView.onShowDeniedDialog(result.getMessage());
                        } else {
                            //请求失败
                            mView.onError(result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
