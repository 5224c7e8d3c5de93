/*
 * Groups three nested interfaces for the chapter list of a question library: View receives
 * results, Presenter takes a library id for each of three operations, and Model returns RxJava
 * Observables that wrap each reply in BaseResponse. Two Model calls take the plain libId.
 * doQuestionAgain takes an OkHttp RequestBody instead, so on that path the id reaches the Model
 * only inside a request body.
 */
package com.zennotro.doctor.contract.question;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.question.QuestionChapterBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

/**
 * 题库章节Contract
 * 包含题库章节列表相关的所有接口
 */
public interface QuestionChapterContract {

    /**
     * View接口
     */
    interface View extends BaseView {
        void onQuestionChapterListSuccess(List<QuestionChapterBean> list);
        /**
         * Receives a String, the same payload type that the Model's doQuestionAgain and
         * questionLibChapterLearn replies wrap.
         */
        void onDoQuestionAgain(String message);
        void onQuestionLibChapterLearnSuccess(String message);
        void onError(String errorMsg);
        void showLoading();
        void hideLoading();
    }

    /**
     * Presenter接口
     */
    interface Presenter {
        // 获取题库章节列表
        void QuestionChapterList(String libId);
        // 重新做题
        void doQuestionAgain(String libId);
        // 题库章节学习
        void questionLibChapterLearn(String libId);
    }

    /**
     * Model接口
     */
    interface Model {
        // 获取题库章节列表
        Observable<BaseResponse<List<QuestionChapterBean>>> getQuestionChapterList(String libId);
        // 重新做题
        Observable<BaseResponse<String>> doQuestionAgain(RequestBody requestBody);
        // 题库章节学习
        Observable<BaseResponse<String>> questionLibChapterLearn(String libId);
    }
}
