/*
 * Fetches scan results from ScanResourceModel for a string of resource ids and passes them to the
 * attached view. Both requests share one flow. Each skips the call when no view is attached,
 * applies the RxScheduler transformer and the view's bindAutoDispose, and shows loading on
 * subscribe. Each then forwards the ScanResultBean on flag 0, or the message to onError otherwise,
 * and hides loading on completion. The two differ only in the model call and the success callback
 * they use.
 */
package com.zennotro.doctor.presenter.common;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.common.ScanResourceContract;
import com.zennotro.doctor.entity.common.ScanResultBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.common.ScanResourceModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class ScanResourcePresenter extends BasePresenter<ScanResourceContract.View>
        implements ScanResourceContract.Presenter{

    /**
     * model层 ， 逻辑处理
     */
    private final ScanResourceContract.Model model = new ScanResourceModel();

    @Override
    public void getResource(String resourceIds) {
        if (!isViewAttached()) {
            return;
        }

        model
                .getResource(resourceIds)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ScanResultBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ScanResultBean> result) {
                        if (result.getFlag() == 0) {
                            mView.onScanResourceSuccess(result.getData());
                        } else {
                            mView.onError(result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A stream error goes to dealErrorResponse; hideLoading is reached only
                        // through onComplete.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void getResourcePath(String resourceIds, String resTitle) {
        if (!isViewAttached()) {
            return;
        }

        model
                .getResourcePath(resourceIds)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ScanResultBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ScanResultBean> result) {
                        if (result.getFlag() == 0) {
                            mView.onResourcePathSuccess(result.getData(), resTitle);
                        } else {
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
