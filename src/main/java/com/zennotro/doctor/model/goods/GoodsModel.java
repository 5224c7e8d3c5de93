/*
 * Loads one page of goods filtered by type, system ids, keyword, sort and minor type ids through
 * the goods API of the shared RetrofitClient. The seven arguments go through in the same order,
 * and the Observable comes back unsubscribed.
 */
package com.zennotro.doctor.model.goods;

import com.zennotro.doctor.contract.goods.GoodsContract;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class GoodsModel implements GoodsContract.Model {

    @Override
    public Observable<BaseResponse<ListAndTotalResponse<GoodsBean>>> getGoodsList(Integer pageNum, Integer pageSize, Integer type,
                                                                                  List<Integer> systemIds, Integer keyword, Integer sort, List<Integer> minorTypeIds) {
        // HomeModel.getGoodsList makes this same call with the same argument order, so a change to
        // the API signature touches both.
        return RetrofitClient.getInstance().getGoodsApi().getGoodsList(pageNum, pageSize, type, systemIds, keyword, sort, minorTypeIds);
    }
}
