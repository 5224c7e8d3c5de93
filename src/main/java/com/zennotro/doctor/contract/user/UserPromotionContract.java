/*
 * MVP contract for fetching the user's promotion code as a String, with a success callback that
 * takes a String code.
 */
package com.zennotro.doctor.contract.user;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * @describe 用户推广码协议
 */
public interface UserPromotionContract {

    interface Model {
        /**
         * Has no parameters, so nothing in the call itself identifies the user.
         */
        Observable<BaseResponse<String>> getUserPromotionCode();
    }

    interface View extends BaseView {
        void onUserPromotionCodeSuccess(String code);
        
        @Override
        void onError(String message);
        
        @Override
        void showLoading();
        
        @Override
        void hideLoading();
    }

    interface Presenter {
        void getUserPromotionCode();
    }
}
