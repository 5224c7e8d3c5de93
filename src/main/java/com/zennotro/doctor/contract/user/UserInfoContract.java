/*
 * MVP contract for two user profile reads, a UserInfoBean and a UserCompleteInfoBean. Each has its
 * own Model request and its own View success callback.
 */
package com.zennotro.doctor.contract.user;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.login.bean.UserCompleteInfoBean;
import com.zennotro.doctor.login.bean.UserInfoBean;

import io.reactivex.rxjava3.core.Observable;

/**
 * @describe 用户信息协议
 */
public interface UserInfoContract {

    interface Model {
        Observable<BaseResponse<UserInfoBean>> getUserInfo();
        Observable<BaseResponse<UserCompleteInfoBean>> getCompleteUserInfo();
    }

    /**
     * Both reads share the error and loading hooks, so onError alone does not say which request
     * failed.
     */
    interface View extends BaseView {
        void onUserInfoSuccess(UserInfoBean userInfo);
        void onUserCompleteInfoSuccess(UserCompleteInfoBean completeInfo);
        
        @Override
        void onError(String message);
        
        @Override
        void showLoading();
        
        @Override
        void hideLoading();
    }

    interface Presenter {
        void getUserInfo();
        void getCompleteUserInfo();
    }
}
