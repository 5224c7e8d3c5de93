/*
 * Declares the view, presenter and model roles for requesting a verification code. The presenter
 * takes a phone number, the model returns the call as an RxJava Observable, and the view gets
 * loading, success or error callbacks.
 */
package com.zennotro.doctor.login.contract;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

public interface AuthCodeContract {
    interface View extends BaseView {
        void showLoading();

        void hideLoading();

        void onAuthCodeSuccess(String response);

        void onError(String error);
    }

    interface Presenter {
        void sendAuthCode(String phone);
    }

    interface Model {
        Observable<BaseResponse<Object>> sendAuthCode(String phone);

        Observable<BaseResponse<String>> sendAuthCodeTest(String phone);
    }
}
