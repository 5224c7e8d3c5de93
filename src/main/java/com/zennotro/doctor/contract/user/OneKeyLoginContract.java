/*
 * MVP contract for one-key login. The Presenter takes a single String token, the Model sends a
 * RequestBody and returns a LoginBean, and the View receives a LoginBean on success.
 */
package com.zennotro.doctor.contract.user;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.login.bean.LoginBean;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

/**
 * @describe 一键登录协议
 */
public interface OneKeyLoginContract {

    interface Model {
        Observable<BaseResponse<LoginBean>> oneKeyLogin(RequestBody body);
    }

    interface View extends BaseView {
        void onLoginSuccess(LoginBean loginBean);
        
        @Override
        void onError(String message);
        
        @Override
        void showLoading();
        
        @Override
        void hideLoading();
    }

    interface Presenter {
        void oneKeyLogin(String token);
    }
}
