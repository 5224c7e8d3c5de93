/*
 * Collects the requests that prepare a match question set: generating unique identifiers, drawing
 * question ids either by rule or by a single library id, and fetching wrong-question ids. The
 * Presenter takes plain values while two Model calls take a prebuilt RequestBody, so the Presenter
 * implementation has to build that body from its arguments. Each result reaches the screen through
 * one View success callback or onError.
 */
package com.zennotro.doctor.contract.match;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

/**
 * 比赛题库接口
 */
public interface MatchQuestionContract {
    interface Model {
        /**
         * 生成题目唯一标识
         *
         * @param count 需要生成几条
         * @return 唯一标识
         */
        Observable<BaseResponse<List<String>>> getUuid(int count);

        /**
         * 根据选择的规则，抽取题目id
         *
         * @return 题目id列表
         */
        Observable<BaseResponse<List<QuestionBean>>> getMatchQuestionIds(RequestBody requestBody);


        /**
         * Overload that takes a single library id as a String instead of a RequestBody; it returns
         * the same list type as the rule-based call.
         */
        Observable<BaseResponse<List<QuestionBean>>> getMatchQuestionIds(String libId);

        /**
         * 获取错题id
         *
         * @return 错题id列表
         */
        Observable<BaseResponse<List<QuestionBean>>> getMatchWrongQuestionIds(RequestBody requestBody);

    }

    /**
     * getUuid takes no count here although the Model needs one, and onUuidSuccess takes one String
     * while the Model yields a list, so the Presenter decides both the count and how the list
     * becomes a single String.
     */
    interface Presenter {
        /**
         * 生成题目唯一标识
         */
        void getUuid();

        /**
         * 根据选择的规则，抽取题目id
         */
        void getMatchQuestionIds(ArrayList<String> libIds, int pageSize, int count);

        /**
         * 根据选择的规则，抽取题目id
         */
        void getMatchQuestionIds(String libId);


        /**
         * 根据比赛Id获取错题Id
         */
        void getMatchWrongQuestionIds(String libId, String uuid);
    }

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(String msg);

        @Override
        void showLoading();

        /**
         * 生成题目唯一标识成功
         */
        void onUuidSuccess(String success);

        /**
         * 根据选择的规则，抽取题目成功
         */
        void onMatchQuestionIdsSuccess(List<QuestionBean> success);

        /**
         * 根据比赛题库ID获取错题Id成功
         */
        void onMatchWrongQuestionIdsSuccess(List<QuestionBean> success);

    }
}
