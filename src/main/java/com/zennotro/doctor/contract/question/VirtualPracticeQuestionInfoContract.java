/*
 * Declares the View, Presenter and Model sides for loading one practice question by libId and
 * libQuestionId and submitting its result. The load passes both ids unchanged to the Model and
 * replies with a QuestionBean. The submit takes an int result and an AnswerOption list on the
 * Presenter but only a RequestBody on the Model. Its String reply matches
 * onSubmitPracticeAnswerSuccess.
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
 * 虚拟现实影像练习题详情Contract
 * 包含练习题详情、提交答案等相关接口
 */
public interface VirtualPracticeQuestionInfoContract {

    /**
     * View接口
     */
    interface View extends BaseView {
        void onVideoPracticeQuestionInfoSuccess(QuestionBean bean);
        /**
         * Receives a String, the payload that the Model's submitPracticeAnswer reply wraps.
         */
        void onSubmitPracticeAnswerSuccess(String message);
        void onError(String errorMsg);
        void showLoading();
        void hideLoading();
    }

    /**
     * Presenter接口
     */
    interface Presenter {
        // 获取练习题详情
        void getVideoPracticeQuestionInfo(String libId, String libQuestionId);
        // 提交练习答案
        void submitPracticeAnswer(String libId, String libQuestionId, int result, List<AnswerOption> options);
    }

    /**
     * Model接口
     */
    interface Model {
        // 获取练习题详情
        Observable<BaseResponse<QuestionBean>> getVideoPracticeQuestionInfo(String libId, String libQuestionId);
        // 提交练习答案
        Observable<BaseResponse<String>> submitPracticeAnswer(RequestBody requestBody);
    }
}
