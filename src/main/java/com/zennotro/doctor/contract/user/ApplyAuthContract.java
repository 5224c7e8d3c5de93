/*
 * MVP contract for applying for authentication. The Presenter starts a no-argument request, the
 * Model returns it as an RxJava Observable of BaseResponse<String>, and the View reports loading,
 * errors and success.
 */
package com.zennotro.doctor.contract.user;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * @describe 申请认证协议
 */
public interface ApplyAuthContract {

    interface Model {
        Observable<BaseResponse<String>> applyAuth();
    }

    interface View extends BaseView {
        void onApplyAuthSuccess();
        
        @Override
        void onError(String message);
        
        @Override
        void showLoading();
        
        @Override
        void hideLoading();
    }

    interface Presenter {
        void applyAuth();
    }
}
