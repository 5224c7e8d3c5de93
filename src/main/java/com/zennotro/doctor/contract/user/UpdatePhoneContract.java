/*
 * MVP contract for changing the bound phone number using verification codes for the old and new
 * numbers. Binding returns a String, while updatePhone returns a LoginBean.
 */
package com.zennotro.doctor.contract.user;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.login.bean.LoginBean;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

/**
 * @describe 修改手机号协议
 */
public interface UpdatePhoneContract {

    interface Model {
        Observable<BaseResponse<String>> bindingPhone(RequestBody body);
        Observable<BaseResponse<LoginBean>> updatePhone(RequestBody body);
    }

    interface View extends BaseView {
        /**
         * Carries a phone and an auth code rather than the Model's String payload.
         */
        void onBindingPhoneSuccess(String phone, String authCode);
        /**
         * Also carries a token alongside the LoginBean.
         */
        void onUploadPhoneSuccess(LoginBean loginBean, String token);
        
        @Override
        void onError(String message);
        
        @Override
        void showLoading();
        
        @Override
        void hideLoading();
    }

    interface Presenter {
        void bindingPhone(String oldAuthCode, String newAuthCode);
        void updatePhone(String oldPhone, String newPhone, String oldAuthCode, String newAuthCode);
    }
}
