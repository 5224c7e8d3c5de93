/*
 * MVP contract for checking whether the user's personal information is complete. The Model answers
 * with a BaseResponse<String>.
 */
package com.zennotro.doctor.contract.user;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * @describe 是否完成个人信息协议
 */
public interface CompleteInfoContract {

    interface Model {
        Observable<BaseResponse<String>> checkCompleteInfo();
    }

    interface View extends BaseView {
        /**
         * Takes a String named url, the same type as the Model's payload.
         */
        void onCheckCompleteInfoSuccess(String url);
        
        @Override
        void onError(String message);
        
        @Override
        void showLoading();
        
        @Override
        void hideLoading();
    }

    interface Presenter {
        void checkCompleteInfo();
    }
}
