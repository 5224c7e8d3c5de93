/*
 * Pages through the wrong-question libraries for one match. The Presenter takes only the match id
 * and a page number, and the View callback takes only the list. The total that the Model's
 * ListAndTotalResponse carries therefore has no path to the screen through this contract.
 */
package com.zennotro.doctor.contract.match;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.match.MatchWrongQuestionLibBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * 比赛错题库列表相关接口
 */
public interface MatchWrongQuestionLibContract {
    /**
     * The Model request takes the match id, req_count and page. Results are paged and come with a
     * total.
     */
    interface Model {
        /**
         * 错题库列表
         */
        Observable<BaseResponse<ListAndTotalResponse<MatchWrongQuestionLibBean>>> getMatchWrongQuestionLibList(String megagameId, int req_count, int page);
    }

    /**
     * Takes no page size, so the req_count the Model needs has to come from the Presenter
     * implementation.
     */
    interface Presenter {
        /**
         * 错题库列表
         */
        void getMatchWrongQuestionLibList(String matchId, int page);
    }

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(String msg);

        @Override
        void showLoading();

        /**
         * 错题库列表
         */
        void onMatchWrongQuestionLibSuccess(List<MatchWrongQuestionLibBean> success);
    }
}
