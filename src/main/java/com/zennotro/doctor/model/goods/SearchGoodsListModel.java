/*
 * Runs a paged goods search by text keyword with system, type, sort and minor type filters,
 * through the goods API of the shared RetrofitClient.
 */
package com.zennotro.doctor.model.goods;

import com.zennotro.doctor.contract.goods.SearchGoodsListContract;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class SearchGoodsListModel implements SearchGoodsListContract.Model {
    @Override
    public Observable<BaseResponse<ListAndTotalResponse<GoodsBean>>> getSearchGoodsList(Integer pageNum, Integer pageSize,
                                                                                        String keyword, List<Integer> systemIds,
                                                                                        Integer type, Integer sort,
                                                                                        List<Integer> minorTypeIds) {
        // The API method takes eight arguments while this one takes seven: the sixth slot, between
        // type and sort, is always sent as null, so callers of this model cannot set it. Keep the
        // argument order in step with the API signature when either changes.
        return RetrofitClient.getInstance().getGoodsApi()
                .getSearchGoodsList(pageNum, pageSize, keyword, systemIds, type, null , sort, minorTypeIds);
    }
}
