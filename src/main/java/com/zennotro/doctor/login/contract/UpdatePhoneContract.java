/*
 * Declares the roles for binding a phone number and for replacing one, where replacing needs
 * verification codes for both the old and the new number. Both model calls take a prebuilt
 * RequestBody; binding yields a String payload and replacing yields a LoginBean, and each success
 * callback also carries the phone number.
 */
package com.zennotro.doctor.login.contract;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.login.bean.LoginBean;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public interface UpdatePhoneContract {
    interface View extends BaseView {
        void showLoading();

        void hideLoading();

        void onBindingPhoneSuccess(String response, String phone);

        void onUploadPhoneSuccess(LoginBean response, String phone);

        void onError(String error);

    }

    interface Presenter {

        void bindingPhone(String phone, String authCode);

        void updatePhone(String phone, String authCode, String newPhone, String newAuthCode);
    }

    interface Model {
        Observable<BaseResponse<String>> bindingPhone(RequestBody body);

        Observable<BaseResponse<LoginBean>> updatePhone(RequestBody body);
    }
}
