/*
 * MVP contract for sending a verification code to a phone number, with loading and error states
 * reported through BaseView.
 */
package com.zennotro.doctor.contract.user;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * @describe 验证码协议
 */
public interface AuthCodeContract {

    /**
     * Both requests take only the phone number. They differ in payload type: Object for
     * sendAuthCode and String for sendAuthCodeTest.
     */
    interface Model {
        Observable<BaseResponse<Object>> sendAuthCode(String phoneNum);
        Observable<BaseResponse<String>> sendAuthCodeTest(String phoneNum);
    }

    interface View extends BaseView {
        void onAuthCodeSuccess(String phoneNum);
        
        @Override
        void onError(String message);
        
        @Override
        void showLoading();
        
        @Override
        void hideLoading();
    }

    interface Presenter {
        void sendAuthCode(String phoneNum);
    }
}
