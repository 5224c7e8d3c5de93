/*
 * MVP contract for saving a device token, ending in a success callback that carries no data.
 */
package com.zennotro.doctor.contract.user;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

/**
 * @describe 设备 token 协议
 */
public interface DeviceTokenContract {

    interface Model {
        Observable<BaseResponse<String>> saveDeviceToken(RequestBody body);
    }

    interface View extends BaseView {
        void onSaveTokenSuccess();
        
        @Override
        void onError(String message);
        
        @Override
        void showLoading();
        
        @Override
        void hideLoading();
    }

    interface Presenter {
        /**
         * Takes the token as a plain String, while the Model takes an okhttp RequestBody, so the
         * token has to be wrapped in a body before the Model call.
         */
        void saveDeviceToken(String token);
    }
}
