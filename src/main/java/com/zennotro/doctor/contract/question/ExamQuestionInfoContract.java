/*
 * MVP contract for one exam question: it loads the question by exam id and question id and submits
 * an answer, with the submit result reported through one of two View callbacks.
 */
package com.zennotro.doctor.contract.question;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.question.AnswerOption;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

/**
 *  考试  获取考试需要做的题目信息
 */
public interface ExamQuestionInfoContract {

    interface Model {

        Observable<BaseResponse<QuestionBean>> getExamQuestionInfo(int id, String questionId);

        Observable<BaseResponse<String>> submitExamAnswer(RequestBody body);
    }


    interface View extends BaseView {

        void onExamQuestionInfoSuccess(QuestionBean questionBean);

        void onSubmitExamAnswerSuccess(int type_next);

        /**
         * A second outcome of submitting an answer, carrying a message string instead of an int
         * next-step type.
         */
        void onMustSubmitExamSuccess(String BusinessMsg);

        void onError(String error);

        void showLoading();

        void hideLoading();

    }


    interface Presenter {

        void getExamQuestionInfo(int id, String questionId);

        /**
         * Takes both free text and a list of chosen options, plus an int type.
         */
        void submitExamAnswer(int id, String questionId, String inputAnswerText, List<AnswerOption> resultAnswer, int type);
    }

}
