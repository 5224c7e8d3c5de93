/*
 * Loads one ranking's detail and its trend over a time window, both keyed by the same String id.
 * The trend request takes a start time and an end time as long values, with the same names and
 * types on the Presenter and the Model. It returns a list of RankingTrendBean that
 * onRankingTrendListSuccess takes.
 */
package com.zennotro.doctor.contract.mine;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.mine.RankingDetailBean;
import com.zennotro.doctor.entity.mine.RankingTrendBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * 榜单相关接口
 */
public interface RankingDetailContract {
    interface Model {
        /**
         * 榜单明细
         */
        Observable<BaseResponse<RankingDetailBean>> getRankingDetail(String id);

        /**
         * 得到榜单趋势列表
         */
        Observable<BaseResponse<List<RankingTrendBean>>> getRankingTrendList(String id, long startTime, long endTime);
    }

    interface Presenter {
        /**
         * 榜单明细
         */
        void getRankingDetail(String id);

        /**
         * 得到榜单趋势列表
         */
        void getRankingTrendList(String id, long startTime, long endTime);
    }

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(String msg);

        @Override
        void showLoading();

        /**
         * 榜单明细【成功】
         */
        void onRankingDetailSuccess(RankingDetailBean success);

        /**
         * 得到榜单趋势列表【成功】
         */
        void onRankingTrendListSuccess(List<RankingTrendBean> success);

    }
}
