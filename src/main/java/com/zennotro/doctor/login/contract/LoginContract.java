/*
 * Declares the view, presenter and model roles for three ways of logging in: verification code,
 * phone with password, and organization account with password. Presenter methods take plain
 * fields, while each model method takes a ready-built OkHttp RequestBody, so the presenter must
 * turn the fields into a request body before calling the model. Every route yields a LoginBean,
 * which the view receives through onLoginSuccess.
 */
package com.zennotro.doctor.login.contract;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.login.bean.LoginBean;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public interface LoginContract {
    interface View extends BaseView {
        void showLoading();

        void hideLoading();

        void onLoginSuccess(LoginBean response);

        void onError(String error);
    }

    interface Presenter {
        /**
         * 验证码登录
         * @param phone
         * @param authCode
         */
        void phoneLogin(String phone, String authCode);

        /**
         * 密码登录
         * @param account
         * @param pwd
         */
        void phonePwdLogin(String account, String pwd);

        /**
         * 账号密码登录
         * @param orgId
         * @param account
         * @param pwd
         */
        void accountLogin(int orgId, String account, String pwd);

    }

    interface Model {
        Observable<BaseResponse<LoginBean>> phoneLogin(RequestBody body);

        Observable<BaseResponse<LoginBean>> phonePwdLogin(RequestBody body);

        Observable<BaseResponse<LoginBean>> accountLogin(RequestBody body);
    }
}
