/*
 * Changes or binds the account's phone number. updatePhone sends a verification entity and
 * certification code along with the new number and its code, while bindingPhone sends only the new
 * number and code. Each builds a map, turns it into a RequestBody with HttpUtils and posts it
 * through UpdatePhoneModel. Flag 0 reaches a success callback together with the new number, other
 * flags reach onError, and stream errors go to dealErrorResponse.
 */
package com.zennotro.doctor.login.presenter;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.login.bean.LoginBean;
import com.zennotro.doctor.login.contract.UpdatePhoneContract;
import com.zennotro.doctor.login.model.UpdatePhoneModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class UpdatePhonePresenter extends BasePresenter<UpdatePhoneContract.View> implements UpdatePhoneContract.Presenter {
    /**
     * UpdatePhoneModel keeps no fields, so one instance serves both requests.
     */
    private final UpdatePhoneContract.Model model = new UpdatePhoneModel();

    @Override
    public void updatePhone(String verificationEntity,
                            String certificationCode,
                            String newPhone,
                            String code) {
        // With no view attached nothing is built or sent.
        if (!isViewAttached()) return;

        Map<String, Object> params = new HashMap<>();
        params.put("verificationEntity", verificationEntity);
        params.put("certificationCode", certificationCode);
        // The new number goes out as phoneNum, the same key bindingPhone uses.
        params.put("phoneNum", newPhone);
        params.put("code", code);
        RequestBody body = HttpUtils.createRequestBody(params);

        model.updatePhone(body)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<LoginBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<LoginBean> response) {
                        if (response.getFlag() == 0) {
                            // The callback gets newPhone from the method's own parameter, captured
                            // by the anonymous observer, alongside the returned LoginBean.
                            mView.onUploadPhoneSuccess(response.getData(), newPhone);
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
                        // hideLoading runs only on completion, not on the error path.
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void bindingPhone(String newPhone, String code) {
        // Same guard: no attached view, no request.
        if (!isViewAttached()) return;

        Map<String, Object> params = new HashMap<>();
        params.put("phoneNum", newPhone);
        params.put("code", code);
        // Only two keys go into this body; binding sends no verification entity or certification
        // code.
        RequestBody body = HttpUtils.createRequestBody(params);

        model.bindingPhone(body)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        if (response.getFlag() == 0) {
                            // The String data and the captured newPhone go to
                            // onBindingPhoneSuccess together.
                            mView.onBindingPhoneSuccess(response.getData(), newPhone);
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
