/*
 * MVP contract for a QR-code scan login made of two requests, scanComplete and submitComplete.
 * Each is sent as a RequestBody and answered with a String message, and each has its own success
 * callback.
 */
package com.zennotro.doctor.contract.user;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

/**
 * @describe 扫码登录协议
 */
public interface PcScanLoginContract {

    interface Model {
        Observable<BaseResponse<String>> scanComplete(RequestBody body);
        Observable<BaseResponse<String>> submitComplete(RequestBody body);
    }

    interface View extends BaseView {
        void onScanCompleteSuccess(String message);
        void onSubmitCompleteSuccess(String message);
        
        @Override
        void onError(String message);
        
        @Override
        void showLoading();
        
        @Override
        void hideLoading();
    }

    interface Presenter {
        void scanComplete(String qrCode);
        /**
         * Takes the qrCode plus a boxed Integer status, which may be null.
         */
        void submitComplete(String qrCode, Integer status);
    }
}
