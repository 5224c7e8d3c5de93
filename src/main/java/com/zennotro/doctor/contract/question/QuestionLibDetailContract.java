/*
 * Declares the View, Presenter and Model sides for loading the detail of one question library by
 * libId. The Presenter's single call takes the same libId the Model uses, and the Model's
 * Observable wraps a QuestionLibBean in BaseResponse, the type that onQuestionLibDetailSuccess
 * receives.
 */
package com.zennotro.doctor.contract.question;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.question.QuestionLibBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * 题库详情Contract
 * 包含题库详情相关的所有接口
 */
public interface QuestionLibDetailContract {

    /**
     * View接口
     */
    interface View extends BaseView {
        void onQuestionLibDetailSuccess(QuestionLibBean bean);
        void onError(String errorMsg);
        void showLoading();
        void hideLoading();
    }

    /**
     * Presenter接口
     */
    interface Presenter {
        // 获取题库详情
        void getQuestionLibDetail(String libId);
    }

    /**
     * Model接口
     */
    interface Model {
        // 获取题库详情
        Observable<BaseResponse<QuestionLibBean>> getQuestionLibDetail(String libId);
    }
}
