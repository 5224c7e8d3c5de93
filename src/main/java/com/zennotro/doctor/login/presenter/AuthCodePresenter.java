/*
 * Drives the auth-code request for a phone number: the public entry point picks one of two API
 * calls through AuthCodeModel, subscribes on the view's behalf and reports to the view. Both paths
 * show loading on subscribe, hide it on completion and hand stream errors to dealErrorResponse
 * from BasePresenter. They differ in what a zero flag does: the regular call reports nothing,
 * while the test call delivers the returned string through onAuthCodeSuccess.
 */
package com.zennotro.doctor.login.presenter;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.login.contract.AuthCodeContract;
import com.zennotro.doctor.login.model.AuthCodeModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class AuthCodePresenter extends BasePresenter<AuthCodeContract.View> implements AuthCodeContract.Presenter {

    /**
     * AuthCodeModel keeps no fields, so this one instance serves every request.
     */
    private final AuthCodeContract.Model model = new AuthCodeModel();

    @Override
    public void sendAuthCode(String phone) {
        // The contract's single-argument form always takes the regular, non-test path.
        sendAuthCode(phone, false);
    }

    public void sendAuthCode(String phone, boolean isTest) {
        // Returning here leaves both calls unsent when no view is attached, since every callback
        // below uses mView.
        if (!isViewAttached()) return;
        if (isTest) {
            sendAuthCodeTest(phone);
            return;
        }
        model.sendAuthCode(phone)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        // A zero flag produces no view callback on this path; only nonzero flags
                        // reach the view, as error messages.
                        if (response.getFlag() != 0) {
                            mView.onError(response.getMessage());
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

    private void sendAuthCodeTest(String phone) {
        model.sendAuthCodeTest(phone)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        // Unlike the regular path, success here passes the response data string to
                        // onAuthCodeSuccess.
                        if (response.getFlag() == 0) {
                            mView.onAuthCodeSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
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
