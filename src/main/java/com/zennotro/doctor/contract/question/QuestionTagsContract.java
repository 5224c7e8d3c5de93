/*
 * Declares the View, Presenter and Model sides for fetching the list of question tags and saving a
 * chosen set. Fetching takes no arguments and replies with a List<QuestionTagBean>. Saving takes a
 * List<Integer> on the Presenter but a RequestBody on the Model, so the tag list must be packed
 * into the body.
 */
package com.zennotro.doctor.contract.question;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.question.QuestionTagBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

/**
 * 题库标签Contract
 * 包含题库标签相关的所有接口
 */
public interface QuestionTagsContract {

    /**
     * View接口
     */
    interface View extends BaseView {
        void onQuestionTagsSuccess(List<QuestionTagBean> list);
        /**
         * Takes no argument, so the String that the Model's saveQuestionTags reply wraps is not
         * passed on.
         */
        void onSaveQuestionTagsSuccess();
        void onError(String errorMsg);
        void showLoading();
        void hideLoading();
    }

    /**
     * Presenter接口
     */
    interface Presenter {
        // 获取题库标签
        void getQuestionTags();
        // 保存题库标签
        void saveQuestionTags(List<Integer> tags);
    }

    /**
     * Model接口
     */
    interface Model {
        // 获取题库标签
        Observable<BaseResponse<List<QuestionTagBean>>> getQuestionTags();
        // 保存题库标签
        Observable<BaseResponse<String>> saveQuestionTags(RequestBody requestBody);
    }
}
