/*
 * Pages through a ranking list. The Model takes six parameters, including a page size, while the
 * Presenter takes the other five and must fill in the size itself. sort is a String and the other
 * parameters are ints. The View gets only the list, not the total carried by ListAndTotalResponse.
 */
package com.zennotro.doctor.contract.mine;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.mine.RankingBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * 榜单相关接口
 */
public interface RankingListContract {
    interface Model {
        /**
         * 榜单
         */
        Observable<BaseResponse<ListAndTotalResponse<RankingBean>>> getRankingList(int pageType, int type, int page, int size, String sort, int time);
    }

    interface Presenter {
        /**
         * 榜单
         */
        void getRankingList(int pageType, int type, int page, String sort, int time);
    }

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(String msg);

        @Override
        void showLoading();

        /**
         * 榜单【成功】
         */
        void onRankingListSuccess(List<RankingBean> success);

    }
}
