/*
 * Declares the View, Presenter and Model sides for loading lists of questions by chapter, by tag,
 * from favourites, from wrong answers and by date, and for submitting a test. The chapter, tag,
 * favourite and wrong-answer loads each yield a List<QuestionBean> through BaseResponse, the two
 * date calls yield a DailyQuestionBean, and submitTest yields a String. The tag-based
 * getQuestionIDs overload and submitTest take plain values on the Presenter but a RequestBody on
 * the Model. The other loads take the same arguments on both sides.
 */
package com.zennotro.doctor.contract.question;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.question.DailyQuestionBean;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

/**
 * 题目列表Contract
 * 包含题目列表、每日一题、错题本等相关接口
 */
public interface QuestionContract {

    /**
     * View接口
     */
    interface View extends BaseView {
        /**
         * Shared by the chapter, tag, favourite and wrong-answer loads, because all four Model
         * calls produce the same List<QuestionBean> payload; the callback receives only the list,
         * not which load produced it.
         */
        void onQuestionIDsSuccess(List<QuestionBean> list);
        /**
         * Shared by getDailyQuestionIDs and getDailyWrongQuestionIds, whose Model calls both wrap
         * a DailyQuestionBean.
         */
        void onDailyQuestionIDsSuccess(DailyQuestionBean bean);
        /**
         * Takes no argument, so the String that the Model's submitTest reply wraps does not reach
         * the View through this callback.
         */
        void onSubmitTestSuccess();
        void onError(String errorMsg);
        void showLoading();
        void hideLoading();
    }

    /**
     * Presenter接口
     */
    interface Presenter {
        // 获取题目ID列表（按章节）
        void getQuestionIDs(String libId, int chapterId);
        // 获取题目ID列表（按标签）
        void getQuestionIDs(List<String> tagId, int score, int chapterId);
        // 获取收藏题目ID列表
        void getCollectQuestionIDs(String libId, String chapterId, int page);
        // 获取错题题目ID列表
        void getWrongQuestionIDs(String libId, String chapterId, int page);
        // 获取每日一题
        void getDailyQuestionIDs(String date);
        // 获取每日错题
        void getDailyWrongQuestionIds(String date);
        // 提交测试
        void submitTest(String libId, int status);
    }

    /**
     * Model接口
     */
    interface Model {
        // 获取题目ID列表（按章节）
        Observable<BaseResponse<List<QuestionBean>>> getQuestionIDs(String libId, int chapterId);
        // 获取题目ID列表（按标签）
        Observable<BaseResponse<List<QuestionBean>>> getQuestionIDs(RequestBody requestBody);
        // 获取收藏题目ID列表
        Observable<BaseResponse<List<QuestionBean>>> getCollectQuestionIDs(String libId, String chapterId, int page);
        // 获取错题题目ID列表
        Observable<BaseResponse<List<QuestionBean>>> getWrongQuestionIDs(String libId, String chapterId, int page);
        // 获取每日一题
        Observable<BaseResponse<DailyQuestionBean>> getDailyQuestionIDs(String date);
        // 获取每日错题
        Observable<BaseResponse<DailyQuestionBean>> getDailyWrongQuestionIds(String date);
        // 提交测试
        Observable<BaseResponse<String>> submitTest(RequestBody requestBody);
    }
}
