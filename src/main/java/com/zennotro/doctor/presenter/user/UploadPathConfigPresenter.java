/*
 * Fetches an upload path configuration from the server and hands it to the view.
 * getUploadPathConfig takes no input and returns early without an attached view. Otherwise it runs
 * the model's observable through the shared scheduler transformer and the view's auto-dispose
 * binding. It shows loading on subscribe and hides it on completion.
 */
package com.zennotro.doctor.presenter.user;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.user.UploadPathConfigContract;
import com.zennotro.doctor.entity.user.UploadPathConfigBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.user.UploadPathConfigModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class UploadPathConfigPresenter extends BasePresenter<UploadPathConfigContract.View> implements UploadPathConfigContract.Presenter {
    private final UploadPathConfigContract.Model model;

    public UploadPathConfigPresenter() {
        model = new UploadPathConfigModel();
    }

    @Override
    public void getUploadPathConfig() {
        if (!isViewAttached()) {
            return;
        }

        model.getUploadPathConfig()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<UploadPathConfigBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<UploadPathConfigBean> baseResponse) {
                        if (baseResponse.getFlag() == 0) {
                            // Flag 0 passes the UploadPathConfigBean to the view as returned, and
                            // any other flag sends the server message to onError.
                            mView.onUploadPathConfigSuccess(baseResponse.getData());
                        } else {
                            mView.onError(baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures reach only dealErrorResponse, and hideLoading is skipped here
                        // because onComplete never follows onError.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
