/*
 * Fetches search recommendations for an Integer keyword from the general API of the shared
 * RetrofitClient.
 */
package com.zennotro.doctor.model.goods;

import com.zennotro.doctor.contract.goods.SearchContract;
import com.zennotro.doctor.entity.search.SearchRecommendBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class SearchModel implements SearchContract.Model {

    @Override
    public Observable<BaseResponse<List<SearchRecommendBean>>> getSearchRecommend(Integer keyword) {
        // Keyword is boxed and passed as is, null included; the Observable returns unsubscribed.
        return RetrofitClient.getInstance().getApi().getSearchRecommend(keyword);
    }
}
