/*
 * Declares a single request for search recommendations: the Model returns an Observable of
 * BaseResponse wrapping a list of SearchRecommendBean, and the View receives that list through
 * onSearchRecommendSuccess.
 */
package com.zennotro.doctor.contract.home;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.search.SearchRecommendBean;
import com.zennotro.doctor.http.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface SearchContract {
    interface View extends BaseView {

        @Override
        void showLoading();

        @Override
        void hideLoading();

        @Override
        void onError(String errMessage);

        void onSearchRecommendSuccess(List<SearchRecommendBean> data);


    }

    interface Presenter {

        void getSearchRecommend();

    }

    interface Model {

        Observable<BaseResponse<List<SearchRecommendBean>>> getSearchRecommend();


    }
}
