/*
 * Declares the View, Presenter and Model sides for loading one question tied to a video and
 * submitting its answer. The Presenter's load takes videoId and a whole QuestionBean, while the
 * Model's load takes videoId and only a String questionId. The submit takes five plain values,
 * including an AnswerOption list, on the Presenter but only a RequestBody on the Model, and its
 * String reply matches onSubmitBulletAnswerSuccess.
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
 * 虚拟现实影像小测题详情Contract
 * 包含小测题详情、提交答案等相关接口
 */
public interface VirtualVideoQuestionInfoContract {

    /**
     * View接口
     */
    interface View extends BaseView {
        /**
         * Receives the QuestionBean that the Model's getVideoBulletQuestionInfo reply wraps.
         */
        void onVideoBulletQuestionInfoSuccess(QuestionBean bean);
        void onSubmitBulletAnswerSuccess(String message);
        void onError(String errorMsg);
        void showLoading();
        void hideLoading();
    }

    /**
     * Presenter接口
     */
    interface Presenter {
        // 获取小测题详情
        void getVideoBulletQuestionInfo(String videoId, QuestionBean question);
        // 提交小测答案
        void submitBulletAnswer(String videoId, String questionId, String answer, int result, List<AnswerOption> options);
    }

    /**
     * Model接口
     */
    interface Model {
        // 获取小测题详情
        Observable<BaseResponse<QuestionBean>> getVideoBulletQuestionInfo(String videoId, String questionId);
        // 提交小测答案
        Observable<BaseResponse<String>> submitBulletAnswer(RequestBody requestBody);
    }
}
