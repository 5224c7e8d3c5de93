/*
 * MVP contract for an exam session: it fetches the exam's question list through either of two
 * lookups, submits the exam and loads its countdown, each keyed by an int id, and reports results,
 * errors and loading state to the View.
 */
package com.zennotro.doctor.contract.question;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.question.ExamCountdownBean;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

/**
 *  考试  获取考试需要做的题目ids
 */
public interface ExamQuestionContract {

    interface Model {

        Observable<BaseResponse<List<QuestionBean>>> getExamQuestionIDs(int id);

        Observable<BaseResponse<List<QuestionBean>>> getExamQuestionErrorIDs(int id);

        Observable<BaseResponse<String>> submitExam(RequestBody body);

        Observable<BaseResponse<ExamCountdownBean>> getExamCountdown(int id);
    }


    interface View extends BaseView {

        /**
         * Both question lookups, getExamQuestionIDs and getExamQuestionErrorIDs, report through
         * this one callback.
         */
        void onExamQuestionIDsSuccess(List<QuestionBean> questionBeanList);

        void onSubmitExam();

        void onExamCountdownSuccess(ExamCountdownBean examCountdownBean);

        void onError(String error);

        void showLoading();

        void hideLoading();

    }


    interface Presenter {

        void getExamQuestionIDs(int id);

        void getExamQuestionErrorIDs(int id);
        /**
         * Takes only the int id, while the Model's submitExam accepts a RequestBody.
         */
        void submitExam(int id);

        void getExamCountdown(int id);
    }

}
