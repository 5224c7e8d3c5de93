/*
 * Handles three ways of logging in: phone with a code, phone with a password, and organisation
 * account with a username and password. Each method first checks that a view is attached, then
 * fills a HashMap of parameters, turns it into an okhttp RequestBody with
 * HttpUtils.createRequestBody and calls the matching LoginModel method. The resulting stream is
 * composed with RxScheduler.Obs_io_main, converted through the view's bindAutoDispose and observed
 * the same way in every method, so every successful login reaches the view through onLoginSuccess.
 */
package com.zennotro.doctor.presenter.user;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.user.LoginContract;
import com.zennotro.doctor.entity.user.LoginBean;
import com.zennotro.doctor.http.bean.BaseResponse;
import com.zennotro.doctor.http.util.HttpUtils;
import com.zennotro.doctor.http.util.RxScheduler;
import com.zennotro.doctor.model.user.LoginModel;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

import okhttp3.RequestBody;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    /**
     * One model instance, created in the constructor, serves all three login calls.
     */
    private final LoginContract.Model model;

    public LoginPresenter() {
        model = new LoginModel();
    }

    @Override
    public void phoneLogin(String phoneNum, String code) {
        // Without an attached view the method returns before building parameters, so no request is
        // sent.
        if (!isViewAttached()) return;

        HashMap<String, Object> params = new HashMap<>();
        // This endpoint expects the number under the key mobile, while phonePwdLogin sends it as
        // phoneNum; the keys are not interchangeable.
        params.put("mobile", phoneNum);
        params.put("code", code);
        // All three login methods send the same fixed loginPlatform value.
        params.put("loginPlatform", 2);
        // 30 * 24 * 60 * 60 evaluates to 2,592,000, the number of seconds in 30 days, and the same
        // value is sent by every login method.
        params.put("expireTime", 30 * 24 * 60 * 60);
        RequestBody body = HttpUtils.createRequestBody(params);

        model.phoneLogin(body)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<LoginBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // onSubscribe runs before any response arrives, so loading shows while the
                        // request is in flight.
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<LoginBean> response) {
                        // Flag 0 hands the LoginBean to the view; any other flag shows the
                        // server's message.
                        if (response.getFlag() == 0) {
                            mView.onLoginSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Exceptions from the stream are passed to the BasePresenter handler
                        // rather than to the view's onError directly.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        // Called only after a normal end of the stream; after an error RxJava
                        // skips onComplete.
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void phonePwdLogin(String phoneNum, String password) {
        if (!isViewAttached()) return;

        HashMap<String, Object> params = new HashMap<>();
        // Here the number goes under phoneNum together with password, unlike the mobile key in
        // phoneLogin.
        params.put("phoneNum", phoneNum);
        params.put("password", password);
        params.put("loginPlatform", 2);
        params.put("expireTime", 30 * 24 * 60 * 60);
        RequestBody body = HttpUtils.createRequestBody(params);

        model.phonePwdLogin(body)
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
                            mView.onLoginSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void accountLogin(int organId, String userName, String password) {
        if (!isViewAttached()) return;

        HashMap<String, Object> params = new HashMap<>();
        // organId is autoboxed into the map and sent under the key orgId, alongside username and
        // password.
        params.put("orgId", organId);
        params.put("username", userName);
        params.put("password", password);
        params.put("loginPlatform", 2);
        params.put("expireTime", 30 * 24 * 60 * 60);
        RequestBody body = HttpUtils.createRequestBody(params);

        model.accountLogin(body)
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
                            // Account login reports success through the same onLoginSuccess
                            // callback as both phone logins.
                            mView.onLoginSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
