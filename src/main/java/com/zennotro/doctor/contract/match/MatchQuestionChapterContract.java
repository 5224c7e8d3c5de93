/*
 * Fetches the chapter list of one match question library: the Presenter takes the library id, the
 * Model returns the list wrapped in an Observable of a BaseResponse, and the View receives the
 * bare chapter list.
 */
package com.zennotro.doctor.contract.match;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.match.MatchQuestionChapterBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * 比赛题库章节接口
 */
public interface MatchQuestionChapterContract {
    interface Model {
        /**
         * 请求比赛题库章节列表
         */
        Observable<BaseResponse<List<MatchQuestionChapterBean>>> getMatchQuestionLibChapterList(String libId);
    }

    /**
     * Returns nothing; the result can only arrive later through onMatchQuestionLibChapterSuccess
     * or onError on the View.
     */
    interface Presenter {
        /**
         * 请求比赛题库章节列表
         */
        void getMatchQuestionLibChapterList(String libId);
    }

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(String msg);

        @Override
        void showLoading();

        /**
         * 请求比赛题库章节列表成功
         */
        void onMatchQuestionLibChapterSuccess(List<MatchQuestionChapterBean> chapterList);
    }
}
