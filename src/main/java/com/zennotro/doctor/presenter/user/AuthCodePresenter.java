/*
 * Requests a verification code for a phone number through one of two model calls, chosen by a test
 * flag. The one-argument contract method always takes the non-test path. Both paths show loading
 * on subscribe, send a nonzero response flag to onError with the server message, pass thrown
 * errors to dealErrorResponse and hide loading on completion. Only the test path hands response
 * data to the view, through onAuthCodeSuccess.
 */
package com.zennotro.doctor.presenter.user;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.user.AuthCodeContract;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.user.AuthCodeModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class AuthCodePresenter extends BasePresenter<AuthCodeContract.View> implements AuthCodeContract.Presenter {

    private final AuthCodeContract.Model model = new AuthCodeModel();

    @Override
    public void sendAuthCode( String phone) {
        // Passes test as false, so calls made through the contract always reach model.sendAuthCode
        // rather than the test request.
        sendAuthCode(phone, false);
    }

    public void sendAuthCode( String phone ,boolean test) {
        // The attach check comes before the branch, so a detached view stops both paths.
        if (!isViewAttached()) return;
        // The early return makes sure exactly one of the two requests is made per call.
        if (test) {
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
                    public void onNext(BaseResponse<Object> baseResponse) {
                        // A flag of 0 makes no view call here. Only a nonzero flag reaches the
                        // view, through onError, and loading is hidden once the stream completes.
                        if (baseResponse.getFlag() == 0){
                        } else mView.onError(baseResponse.getMessage());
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

    /**
     * Private and reached only from sendAuthCode with test true, after that method's attach check,
     * so it does not check again.
     */
    private void sendAuthCodeTest( String phone) {
        model.sendAuthCodeTest(phone)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> baseResponse) {
                        // On flag 0 the response data string is passed unchanged to
                        // onAuthCodeSuccess.
                        if (baseResponse.getFlag() == 0)
                            mView.onAuthCodeSuccess(baseResponse.getData());
                        else mView.onError(baseResponse.getMessage());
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
