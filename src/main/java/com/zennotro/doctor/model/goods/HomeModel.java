/*
 * Gathers the data sources of the home screen: banner and function-area actions, a goods page,
 * slides, anatomy entries and virtual entries. Each method is one call on the shared
 * RetrofitClient, spread over three services: the general API, the goods API and the anatomy API
 * service. The methods share no state here and need no call order; each returns the service's
 * Observable without subscribing.
 */
package com.zennotro.doctor.model.goods;

import com.zennotro.doctor.contract.goods.HomeContract;
import com.zennotro.doctor.entity.common.HomeActionBean;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.entity.home.HomeAnatomyBean;
import com.zennotro.doctor.entity.home.HomeVirtualBean;
import com.zennotro.doctor.entity.slide.SlideBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class HomeModel implements HomeContract.Model {
    @Override
    public Observable<BaseResponse<List<HomeActionBean>>> getHomeBanner(int position, Integer keyword) {
        // Position and keyword pass straight through; position is a primitive int, so unlike
        // keyword it can never be null here.
        return RetrofitClient.getInstance().getApi().getHomeBanner(position, keyword);
    }

    @Override
    public Observable<BaseResponse<List<HomeActionBean>>> getHomeFuncArea(Integer keyword) {
        // Function-area entries come back as the same HomeActionBean list type as the banner, from
        // a separate endpoint.
        return RetrofitClient.getInstance().getApi().getHomeFuncAreaList(keyword);
    }

    @Override
    public Observable<BaseResponse<ListAndTotalResponse<GoodsBean>>> getGoodsList(Integer pageNum, Integer pageSize, Integer type,
                                                                                  List<Integer> systemIds, Integer keyword, Integer sort, List<Integer> minorTypeIds) {
        // Same goods-list call as GoodsModel, with the seven arguments in the same order.
        return RetrofitClient.getInstance().getGoodsApi().getGoodsList(pageNum, pageSize, type, systemIds, keyword, sort, minorTypeIds);
    }

    @Override
    public Observable<BaseResponse<ListAndTotalResponse<SlideBean>>> getHomeSlideList(Integer keyword) {
        // The slide request is sent with no arguments, and it returns a ListAndTotalResponse
        // rather than a plain list.
        return RetrofitClient.getInstance().getApi().getHomeSlideList();
    }

    @Override
    public Observable<BaseResponse<List<HomeAnatomyBean>>> getHomeAnatomyList() {
        // Anatomy entries come from the anatomy API service, unlike the banner, slide and virtual
        // calls, which use the general API.
        return RetrofitClient.getInstance().getAnatomyApiService().getHomeAnatomyList();
    }

    @Override
    public Observable<BaseResponse<List<HomeVirtualBean>>> getVirtualProArea() {
        // Virtual entries come from the general API's home virtual list endpoint, with no filter
        // sent.
        return RetrofitClient.getInstance().getApi().getHomeVirtualList();
    }
}
