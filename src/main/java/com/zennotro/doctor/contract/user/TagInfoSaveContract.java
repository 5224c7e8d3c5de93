/*
 * MVP contract for saving the user's tags. The Model posts a RequestBody and returns a String, and
 * the View's success callback takes a String named nextUrl.
 */
package com.zennotro.doctor.contract.user;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

/**
 * @describe 标签协议
 */
public interface TagInfoSaveContract {

    interface Model {
        Observable<BaseResponse<String>> saveTagInfo(RequestBody body);
    }

    interface View extends BaseView {
        void onSaveTagInfoSuccess(String nextUrl);
        
        @Override
        void onError(String message);
        
        @Override
        void showLoading();
        
        @Override
        void hideLoading();
    }

    interface Presenter {
        /**
         * Takes only a boxed tyxId, which may be null.
         */
        void saveTagInfo(Integer tyxId);
    }
}
