/*
 * MVP contract for updating personal information through two request variants. Both take a
 * RequestBody and return BaseResponse<Object>.
 */
package com.zennotro.doctor.contract.user;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * @describe 更新个人信息协议
 */
public interface UpdateUserInfoContract {

    interface Model {
        Observable<BaseResponse<Object>> updateUserInfo(RequestBody body);
        Observable<BaseResponse<Object>> updateUserInfo2(RequestBody body);
    }

    interface View extends BaseView {
        /**
         * Shared by updateUserInfo and updateUserInfo2 and takes no argument, so the View cannot
         * tell which variant finished.
         */
        void onUpdateUserInfoSuccess();
        
        @Override
        void onError(String message);
        
        @Override
        void showLoading();
        
        @Override
        void hideLoading();
    }

    interface Presenter {
        /**
         * Takes fields as a String-keyed HashMap, while the Model needs a RequestBody.
         */
        void updateUserInfo(HashMap<String, Object> params);
        void updateUserInfo2(HashMap<String, Object> params);
    }
}
