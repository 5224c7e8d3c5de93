/*
 * MVP contract for a practice session: it starts a practice with a count, starts it again and
 * reads its status, each keyed by the practice id.
 */
package com.zennotro.doctor.contract.question;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

/**
 *  章节练习，专项练习，智能巩固
 */
public interface PracticeContract {

    interface Model {

        Observable<BaseResponse<String>> practiceStart(RequestBody body);

        /**
         * Emits an Integer, while the View's onPracticeDoAgainSuccess takes no argument.
         */
        Observable<BaseResponse<Integer>> practiceDoAgain(String practiceId);

        Observable<BaseResponse<Integer>> getPracticeStatus(String practiceId);
    }


    interface View extends BaseView {

        void onPracticeStartSuccess();

        void onPracticeDoAgainSuccess();

        void onPracticeStatusSuccess(Integer mPracticeStatus);

        void onError(String error);

        void showLoading();

        void hideLoading();

    }


    interface Presenter {

        /**
         * The Model side of this start request takes only a RequestBody.
         */
        void practiceStart(String practiceId, int count);

        void practiceDoAgain(String practiceId);

        void getPracticeStatus(String practiceId);
    }

}
