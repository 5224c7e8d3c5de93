/*
 * Changes the user's phone number by sending the current number with its code and the new number
 * with its own code to UpdatePhoneModel. updatePhone builds the parameter map, converts it to an
 * okhttp RequestBody, subscribes through RxScheduler.Obs_io_main and the view's bindAutoDispose,
 * and reports the LoginBean plus the submitted new number to the view.
 */
package com.zennotro.doctor.presenter.user;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.user.UpdatePhoneContract;
import com.zennotro.doctor.entity.user.LoginBean;
import com.zennotro.doctor.http.bean.BaseResponse;
import com.zennotro.doctor.http.util.HttpUtils;
import com.zennotro.doctor.http.util.RxScheduler;
import com.zennotro.doctor.model.user.UpdatePhoneModel;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

import okhttp3.RequestBody;

public class UpdatePhonePresenter extends BasePresenter<UpdatePhoneContract.View> implements UpdatePhoneContract.Presenter {

    /**
     * Created in the constructor and used for each update request.
     */
    private final UpdatePhoneContract.Model model;

    public UpdatePhonePresenter() {
        model = new UpdatePhoneModel();
    }

    @Override
    public void updatePhone(String phoneNum, String code, String newPhone, String newCode) {
        // Returns without sending anything when no view is attached.
        if (!isViewAttached()) return;

        HashMap<String, Object> params = new HashMap<>();
        // The current number and its code travel as verificationEntity and certificationCode,
        // while phoneNum and code carry the new number and its code; swapping the pairs would
        // change which number is verified.
        params.put("verificationEntity", phoneNum);
        params.put("certificationCode", code);
        params.put("phoneNum", newPhone);
        params.put("code", newCode);
        RequestBody body = HttpUtils.createRequestBody(params);

        model.updatePhone(body)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<LoginBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<LoginBean> response) {
                        if (response.getFlag() == 0) {
                            // newPhone is the method parameter captured by the anonymous observer,
                            // so the view gets back the number it submitted along with the
                            // LoginBean.
                            mView.onUploadPhoneSuccess(response.getData(), newPhone);
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Thrown stream errors use the shared BasePresenter handler; a nonzero
                        // flag is reported through the view's onError instead.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        // Runs only when the stream completes normally.
                        mView.hideLoading();
                    }
                });
    }
}
