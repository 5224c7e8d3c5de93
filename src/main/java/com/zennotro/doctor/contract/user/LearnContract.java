/*
 * MVP contract for reporting learning progress with a finish flag and a RequestBody. The Model's
 * answer is an Integer.
 */
package com.zennotro.doctor.contract.user;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

/**
 * @describe 学习协议
 */
public interface LearnContract {

    interface Model {
        Observable<BaseResponse<Integer>> learnReport(boolean finish, RequestBody body);
    }

    /**
     * Declares no success callback, only BaseView's error and loading hooks, so no View method
     * takes the Integer result.
     */
    interface View extends BaseView {
        
        @Override
        void onError(String message);
        
        @Override
        void showLoading();
        
        @Override
        void hideLoading();
    }
    
    interface Presenter {
        void learnReport(boolean finish, String id, int pageNum);
    }
}
