/*
 * MVP contract for doing questions again: two Model requests, each sent as a RequestBody, share
 * one View success callback that receives the response string.
 */
package com.zennotro.doctor.contract.question;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

/**
 *  再做一次
 */
public interface DoQuestionAgainContract {

    interface Model {

        Observable<BaseResponse<String>> doQuestionAgain(RequestBody body);

        Observable<BaseResponse<String>> collectQuestionDoAgain(RequestBody body);
    }


    interface View extends BaseView {

        void onDoQuestionAgainSuccess(String s);

        void onError(String error);

        void showLoading();

        void hideLoading();

    }


    interface Presenter {

        void doQuestionAgain(String id, String questionId);

        /**
         * Unlike doQuestionAgain, this takes an int type and no questionId.
         */
        void collectQuestionDoAgain(String id, int type);
    }

}
