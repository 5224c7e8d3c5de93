/*
 * Sends a password reset request and reports the outcome to the attached view. resetPwd packs the
 * new password and verification code into a map, which HttpUtils turns into a request body. It
 * then subscribes to the model's resetPwd call: it shows loading on subscribe, routes the response
 * by its flag, and hides loading on completion.
 */
package com.zennotro.doctor.login.presenter;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.login.bean.LoginBean;
import com.zennotro.doctor.login.contract.UpdatePwdContract;
import com.zennotro.doctor.login.model.UpdatePwdModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

import okhttp3.RequestBody;

public class UpdatePwdPresenter extends BasePresenter<UpdatePwdContract.View> implements UpdatePwdContract.Presenter {
    /**
     * Each presenter builds its own model, so nothing is shared between instances.
     */
    private final UpdatePwdContract.Model model = new UpdatePwdModel();

    @Override
    public void resetPwd(String newPwd, String authCode) {
        // Skips the request when no view is attached, since every callback below calls into mView.
        if (!isViewAttached()) return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("newPassword", newPwd);
        params.put("code", authCode);
        RequestBody body = HttpUtils.createRequestBody(params);
        // compose applies the shared RxScheduler transform, and to(mView.bindAutoDispose()) ties
        // the subscription to the view.
        model.resetPwd(body).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose()).subscribe(new Observer<BaseResponse<LoginBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<LoginBean> response) {
                        // A flag of 0 is the success case and passes the returned LoginBean on;
                        // any other flag shows the server's message through onError.
                        if (response.getFlag() == 0) {
                            mView.onResetPwdSuccess(response.getData());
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
                        // Loading is hidden here, after the response has been handled.
                        mView.hideLoading();
                    }
                });
    }
}
