/*
 * MVP contract for a practice score: Presenter and Model share the practice id and count, and the
 * View receives the score as a boxed Integer or an error message.
 */
package com.zennotro.doctor.contract.question;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 *  章节练习，专项练习，智能固化   成绩
 */
public interface PracticeScoreContract {

    interface Model {

        Observable<BaseResponse<Integer>> getPracticeScore(String practiceId, int count);
    }


    interface View extends BaseView {

        void onPracticeScoreSuccess(Integer mPracticeScore);

        void onError(String error);

        void showLoading();

        void hideLoading();

    }


    interface Presenter {

        void getPracticeScore(String practiceId, int count);
    }

}
