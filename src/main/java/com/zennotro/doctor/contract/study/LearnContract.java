/*
 * Declares a single learn request whose Model sends an OkHttp RequestBody and gets back an untyped
 * BaseResponse payload.
 */
package com.zennotro.doctor.contract.study;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

/**
 * 学习
 */
public interface LearnContract {

    interface Model {

        Observable<BaseResponse<Object>> learnProduct(RequestBody paramRequestBody);
    }

    /**
     * Adds no callbacks, so only what BaseView declares can report the outcome.
     */
    interface View extends BaseView {

    }

    interface Presenter {

        void learnProduct(String productId, Integer productType);
    }
}
