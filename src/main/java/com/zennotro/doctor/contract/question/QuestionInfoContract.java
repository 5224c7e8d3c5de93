/*
 * Declares the View, Presenter and Model sides for showing one question and submitting answers in
 * several modes: plain questions, tests, daily questions, wrong-question review, offline tests and
 * max-score questions. Each Model load wraps a single QuestionBean and each Model submit wraps a
 * String, which match the two View success callbacks. Submits carry many plain fields on the
 * Presenter, including lists of AnswerOption, but only a RequestBody on the Model, so those fields
 * must be packed into the body. The Model form of getQuestionInfo adds a boolean isCollection that
 * the Presenter form lacks. getOfflineTestQuestionInfo takes bankType as a String, where the other
 * loads take an Integer.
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
 * 题目详情Contract
 * 包含题目详情、答题等相关接口
 */
public interface QuestionInfoContract {

    /**
     * View接口
     */
    interface View extends BaseView {
        /**
         * Is the only View callback that takes a QuestionBean, the payload of all five Model
         * loads: getQuestionInfo, getTestQuestionInfo, getDailyQuestionInfo,
         * getOfflineTestQuestionInfo and getMaxScoreQuestionInfo.
         */
        void onQuestionInfoSuccess(QuestionBean bean);
        /**
         * Is the only View success callback that takes a String, the payload type of all four
         * Model submits: submitAnswer, submitTestAnswer, submitWrongQuestionAnswer and
         * submitDailyWrongQuestionAnswer.
         */
        void onSubmitAnswerSuccess(String message);
        void onError(String errorMsg);
        void showLoading();
        void hideLoading();
    }

    /**
     * Presenter接口
     */
    interface Presenter {
        // 获取题目详情
        void getQuestionInfo(String libId, String charpterId, String questionId, Integer bankType);
        // 提交答案
        void submitAnswer(String libId, String libQuestionId, String answer, Integer collection, List<AnswerOption> options, int index);
        // 获取测试题目详情
        void getTestQuestionInfo(String libId, String charpterId, Integer bankType);
        // 提交测试答案
        void submitTestAnswer(String testId, String charpterId, List<AnswerOption> options, int index, int status);
        // 获取每日一题详情
        void getDailyQuestionInfo(String libId, String charpterId, Integer bankType);
        // 提交错题答案
        void submitWrongQuestionAnswer(String libId, String questionId, String answer, int optionId, List<AnswerOption> wrongOptions, int isCollection);
        // 获取离线测试题目
        void getOfflineTestQuestionInfo(String libId, String charpterId, String bankType);
        // 获取最高分题目
        void getMaxScoreQuestionInfo(String libId, String charpterId, Integer bankType);
        // 提交每日错题答案
        void submitDailyWrongQuestionAnswer(String libId, String questionId, String answer, int optionId, List<AnswerOption> wrongOptions, int isCollection);
    }

    /**
     * Model接口
     */
    interface Model {
        // 获取题目详情
        Observable<BaseResponse<QuestionBean>> getQuestionInfo(String libId, String charpterId, String questionId, Integer bankType, boolean isCollection);
        // 提交答案
        Observable<BaseResponse<String>> submitAnswer(RequestBody requestBody);
        // 获取测试题目详情
        Observable<BaseResponse<QuestionBean>> getTestQuestionInfo(String libId, String charpterId, Integer bankType);
        // 提交测试答案
        Observable<BaseResponse<String>> submitTestAnswer(RequestBody requestBody);
        // 获取每日一题详情
        Observable<BaseResponse<QuestionBean>> getDailyQuestionInfo(String libId, String charpterId, Integer bankType);
        // 获取离线测试题目
        Observable<BaseResponse<QuestionBean>> getOfflineTestQuestionInfo(String libId, String charpterId, String bankType);
        // 获取最高分题目
        Observable<BaseResponse<QuestionBean>> getMaxScoreQuestionInfo(String libId, String charpterId, Integer bankType);
        // 提交错题答案
        Observable<BaseResponse<String>> submitWrongQuestionAnswer(RequestBody requestBody);
        // 提交每日错题答案
        Observable<BaseResponse<String>> submitDailyWrongQuestionAnswer(RequestBody requestBody);
    }
}
