/*
 * Returns the search recommendation list as an unsubscribed Observable, taken directly from the
 * shared RetrofitClient's general API, with no parameters and no state of its own.
 */
package com.zennotro.doctor.model.home;

import com.zennotro.doctor.contract.home.SearchContract;
import com.zennotro.doctor.entity.search.SearchRecommendBean;
import com.zennotro.doctor.http.bean.BaseResponse;
import com.zennotro.doctor.http.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class SearchModel implements SearchContract.Model {

    @Override
    public Observable<BaseResponse<List<SearchRecommendBean>>> getSearchRecommend() {
        return RetrofitClient.getInstance().getApi().getSearchRecommend();
    }

}
