/*
 * Sends an authorization request through ApplyAuthModel and reports the result to the attached
 * view. applyAuth shows loading when the subscription starts. A response flag of 0 calls
 * onApplyAuthSuccess, and any other flag sends the server message to onError. Thrown errors go to
 * the inherited dealErrorResponse, and loading is hidden on completion.
 */
package com.zennotro.doctor.presenter.user;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.user.ApplyAuthContract;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.user.ApplyAuthModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class ApplyAuthPresenter extends BasePresenter<ApplyAuthContract.View> implements ApplyAuthContract.Presenter {

    private final ApplyAuthContract.Model model = new ApplyAuthModel();

    @Override
    public void applyAuth() {
        // With no view attached the method returns before the model is called, so nothing is
        // subscribed and no loading is shown.
        if (!isViewAttached()) return;
        model.applyAuth()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> baseResponse) {
                        if (baseResponse.getFlag() == 0)
                            mView.onApplyAuthSuccess();
                        else mView.onError(baseResponse.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealErrorResponse(e);
                    }

                    // RxJava ends a stream with either onComplete or onError, never both. So
                    // hideLoading runs here only on a normal finish, and the error path has only
                    // dealErrorResponse.
                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

}
