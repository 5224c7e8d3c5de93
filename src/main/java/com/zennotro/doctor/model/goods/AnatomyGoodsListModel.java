/*
 * Requests one page of anatomy goods from the goods API of the shared RetrofitClient and returns
 * the response stream unsubscribed for the caller to run.
 */
package com.zennotro.doctor.model.goods;

import com.zennotro.doctor.contract.goods.AnatomyGoodsListContract;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class AnatomyGoodsListModel implements AnatomyGoodsListContract.Model {
    @Override
    public Observable<BaseResponse<ListAndTotalResponse<GoodsBean>>> getAnatomyGoodsList(Integer pageNum, Integer pageSize, Integer type) {
        // Page number, page size and type are boxed Integers handed on unchanged, in that order,
        // including any null the caller passes.
        return RetrofitClient.getInstance().getGoodsApi().getAnatomyGoodsList(pageNum, pageSize, type);
    }
}
