/*
 * MVP contract for updating personal information with one request. The Presenter takes a HashMap
 * of fields, the Model takes a RequestBody and returns BaseResponse<Object>, and the View gets a
 * no-data success callback.
 */
package com.zennotro.doctor.contract.user;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * @describe 更新个人信息
 */
public interface UpdateUserOrgInfoContract {

    interface Model {
        Observable<BaseResponse<Object>> updateUserInfo(RequestBody body);
    }

    interface View extends BaseView {
        void onUpdateUserInfoSuccess();
        
        @Override
        void onError(String message);
        
        @Override
        void showLoading();
        
        @Override
        void hideLoading();
    }

    interface Presenter {
        void updateUserInfo(HashMap<String, Object> params);
    }
}
