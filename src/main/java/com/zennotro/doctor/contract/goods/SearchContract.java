/*
 * Fetches search recommendations for a major. The Model returns an Observable of a wrapped list,
 * which the View receives whole on success.
 */
package com.zennotro.doctor.contract.goods;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.search.SearchRecommendBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface SearchContract {

    interface Model {

        Observable<BaseResponse<List<SearchRecommendBean>>> getSearchRecommend(Integer majorId);
    }

    /**
     * The loading and error callbacks are restated from BaseView, so an implementation must
     * provide them alongside the success callback.
     */
    interface View extends BaseView {
        @Override
        void showLoading();

        @Override
        void hideLoading();

        @Override
        void onError(String errMessage);

        //搜索推荐列表 成功
        void onSearchRecommendSuccess(List<SearchRecommendBean> data);
    }

    interface Presenter {
        //搜索推荐列表
        void getSearchRecommend(Integer majorId);
    }
}
