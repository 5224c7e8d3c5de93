/*
 * MVP contract for resetting a password by phone number. The Model sends a RequestBody and returns
 * a LoginBean, and the View takes a LoginBean on success.
 */
package com.zennotro.doctor.contract.user;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.login.bean.LoginBean;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

/**
 * @describe 修改密码协议
 */
public interface UpdatePwdContract {

    interface Model {
        Observable<BaseResponse<LoginBean>> resetPwd(RequestBody body);
    }

    interface View extends BaseView {
        void onResetPwdSuccess(LoginBean loginBean);
        
        @Override
        void onError(String message);
        
        @Override
        void showLoading();
        
        @Override
        void hideLoading();
    }

    interface Presenter {
        /**
         * Takes no verification code, only the phone number and the new password.
         */
        void resetPwd(String phoneNum, String newPwd);
    }
}
