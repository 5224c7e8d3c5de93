/*
 * Requests one page of hot goods for a product type from the goods API of the shared
 * RetrofitClient, passing page number, page size and type through unchanged.
 */
package com.zennotro.doctor.model.goods;

import com.zennotro.doctor.contract.goods.HotGoodsContract;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class HotGoodsModel implements HotGoodsContract.Model {
    @Override
    public Observable<BaseResponse<ListAndTotalResponse<GoodsBean>>> getHotGoodsList(Integer pageNum, Integer pageSize, Integer type) {
        // The Observable is returned unsubscribed; the caller picks schedulers and subscribes.
        return RetrofitClient.getInstance().getGoodsApi().getHotGoodsByProductType(pageNum, pageSize, type);
    }
}
