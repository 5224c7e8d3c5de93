/*
 * MVP contract for three login modes: phone with auth code, account with password, and phone with
 * password. Each Model call takes a RequestBody and yields a LoginBean.
 */
package com.zennotro.doctor.contract.user;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.login.bean.LoginBean;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

/**
 * @describe 登录协议
 */
public interface LoginContract {

    interface Model {
        Observable<BaseResponse<LoginBean>> phoneLogin(RequestBody body);
        Observable<BaseResponse<LoginBean>> accountLogin(RequestBody body);
        Observable<BaseResponse<LoginBean>> phonePwdLogin(RequestBody body);
    }

    interface View extends BaseView {
        /**
         * All three login modes share this callback, so it does not tell the View which one
         * succeeded.
         */
        void onLoginSuccess(LoginBean loginBean);
        
        @Override
        void onError(String message);
        
        @Override
        void showLoading();
        
        @Override
        void hideLoading();
    }

    interface Presenter {
        void phoneLogin(String phoneNum, String authCode);
        void accountLogin(int status, String account, String pwd);
        void phonePwdLogin(String phoneNum, String pwd);
    }
}
