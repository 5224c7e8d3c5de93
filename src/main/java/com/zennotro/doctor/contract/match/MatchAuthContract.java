/*
 * Covers the match permission check and the match detail request in a model-view-presenter split.
 * Each Model call takes the match id and returns an RxJava Observable of a BaseResponse. The
 * Presenter methods return nothing, so results reach the screen only through View callbacks. The
 * permission check has two outcome callbacks on the View, one carrying an Integer and one carrying
 * a reason String.
 */
package com.zennotro.doctor.contract.match;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.match.MatchDetailBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * 比赛权限相关接口
 */
public interface MatchAuthContract {

    interface Model {
        /**
         * 校验是否可进入比赛
         *
         * @param matchId 比赛ID
         * @return 校验结果
         */
        Observable<BaseResponse<Integer>> checkMatchAuth(String matchId);

        /**
         * 请求比赛详情
         *
         * @param matchId 比赛ID
         * @return 比赛详情数据
         */
        Observable<BaseResponse<MatchDetailBean>> getMatchDetail(String matchId);
    }

    interface Presenter {
        /**
         * 校验比赛权限
         */
        void checkMatchAuth(String matchId);

        /**
         * 获取比赛详情
         */
        void getMatchDetail(String matchId);
    }

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(String msg);

        @Override
        void showLoading();

        /**
         * 权限校验成功
         */
        void onMatchAuthSuccess(Integer res);

        /**
         * 无权限进入该场比赛
         */
        void onMatchNoAuthSuccess(String reason);

        /**
         * 比赛详情请求成功
         */
        void onMatchDetailSuccess(MatchDetailBean matchDetail);
    }
}
