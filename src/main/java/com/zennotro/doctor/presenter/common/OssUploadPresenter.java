/*
 * Requests an upload security token from SecurityTokenModel and delivers it to the attached view.
 * The call returns early when no view is attached. Otherwise it runs the model request through the
 * RxScheduler transformer and the view's bindAutoDispose, shows loading on subscribe and hides it
 * on completion.
 */
package com.zennotro.doctor.presenter.common;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.common.OssUploadContract;
import com.zennotro.doctor.entity.common.SecurityTokenBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.common.SecurityTokenModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class OssUploadPresenter extends BasePresenter<OssUploadContract.View>
        implements OssUploadContract.Presenter{

    private final OssUploadContract.Model model = new SecurityTokenModel();


    /**
     * oss上传参数获取
     */
    @Override
    public void getSecurityToken() {
        if (!isViewAttached()) {
            return;
        }

        model
                .getSecurityToken()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<SecurityTokenBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<SecurityTokenBean> result) {
                        // On flag 0 the token bean is handed over as it is. Any other flag sends
                        // the server message to onError. A stream failure goes to
                        // dealErrorResponse, and this observer does not call hideLoading for it.
                        if (result.getFlag() == 0) {
                            mView.onSecurityTokenSuccess(result.getData());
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
