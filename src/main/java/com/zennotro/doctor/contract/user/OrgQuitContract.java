/*
 * MVP contract for leaving the current organization through a no-argument request. The Model
 * returns BaseResponse<String>.
 */
package com.zennotro.doctor.contract.user;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * @describe 退出当前机构
 */
public interface OrgQuitContract {

    interface Model {
        Observable<BaseResponse<String>> quitOrg();
    }

    interface View extends BaseView {
        /**
         * Takes a String message, the same type as the Model's payload.
         */
        void onQuitOrgSuccess(String message);
        
        @Override
        void onError(String message);
        
        @Override
        void showLoading();
        
        @Override
        void hideLoading();
    }

    interface Presenter {
        void quitOrg();
    }
}
