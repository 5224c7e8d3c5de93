/*
 * Pages through the question libraries of a match. The Presenter takes a match id and a page,
 * while the Model takes a categoryId, a req_count and the page, so the Presenter supplies the page
 * size itself. The Model yields a ListAndTotalResponse, but the View callback takes only a List of
 * GoodsBean.
 */
package com.zennotro.doctor.contract.match;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * 比赛试题库列表相关接口
 */
public interface MatchQuestionLibContract {
    interface Model {
        /**
         * 请求某比赛的试题库列表
         */
        Observable<BaseResponse<ListAndTotalResponse<GoodsBean>>> getMatchQuestionLibList(String categoryId, int req_count, int page);
    }

    interface Presenter {
        /**
         * 请求某比赛的试题库列表
         */
        void getMatchQuestionLibList(String matchId, int page);
    }

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(String msg);

        @Override
        void showLoading();

        /**
         * 请求某比赛的试题库列表成功
         */
        void onMatchQuestionLibSuccess(List<GoodsBean> success);

    }
}
