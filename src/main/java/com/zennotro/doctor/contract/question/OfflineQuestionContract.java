/*
 * MVP contract for offline class questions: it fetches the question list for an id and chapter,
 * submits answers for one question and resets a question for another attempt, reporting each
 * outcome to the View.
 */
package com.zennotro.doctor.contract.question;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.question.DailyQuestionAnswerBean;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

/**
 *  线下班问题
 */
public interface OfflineQuestionContract {

    interface Model {

        Observable<BaseResponse<String>> doOfflineQuestionAgain(RequestBody body);

        Observable<BaseResponse<List<QuestionBean>>> getOfflineQuestionIDs(String id, String chapterId);
        /**
         * The Presenter's matching method is submitOfflineQuestion, which takes the same answer
         * bean type as the daily practice.
         */
        Observable<BaseResponse<String>> submitQuestionAnswer(RequestBody body);
    }


    interface View extends BaseView {

        void onDoQuestionAgainSuccess(String s);

        void onQuestionIDsSuccess(List<QuestionBean> questionBeanList);


        void onSubmitQuestionAnswerSuccess();

        void onError(String error);

        void showLoading();

        void hideLoading();

    }


    interface Presenter {

        /**
         * Takes an id and a questionId, as DoQuestionAgainContract.doQuestionAgain does.
         */
        void doOfflineQuestionAgain(String id, String questionId);

        void getOfflineQuestionIDs(String id, String chapterId);

        void submitOfflineQuestion(String id, String questionId, List<DailyQuestionAnswerBean> mAnswerList);
    }

}
