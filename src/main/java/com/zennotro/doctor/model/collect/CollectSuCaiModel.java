/*
 * Reads collected resources level by level through RetrofitClient's main API. The levels are a
 * paged list of products, the chapter list for one product and book, the resource types under a
 * book, and a paged list of resources of one type. Each method forwards its arguments unchanged
 * and returns the Observable without subscribing, and nothing here enforces the order of the
 * calls.
 */
package com.zennotro.doctor.model.collect;

import com.zennotro.doctor.contract.collect.CollectSuCaiContract;
import com.zennotro.doctor.entity.collect.CollectResBean;
import com.zennotro.doctor.entity.collect.CollectResTypeBean;
import com.zennotro.doctor.entity.common.CollectTreeBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class CollectSuCaiModel implements CollectSuCaiContract.Model{
    @Override
    public Observable<BaseResponse<ListAndTotalResponse<CollectTreeBean>>> getCollectTreeProductList(int page, int pageSize, int userId) {
        return RetrofitClient.getInstance().getApi().getCollectTreeProductList(
                page,pageSize,userId
        );
    }

    @Override
    public Observable<BaseResponse<List<CollectTreeBean>>> getCollectTreeChapterList(String userId,String productId,int bookId) {
        return RetrofitClient.getInstance().getApi().getCollectTreeChapterList(
                userId,productId,bookId
        );
    }

    @Override
    public Observable<BaseResponse<List<CollectResTypeBean>>> getCollectResTypeList(int userId, String productId, String bookId) {
        return RetrofitClient.getInstance().getApi().getCollectResTypeList(
                userId,productId,bookId
        );
    }

    @Override
    public Observable<BaseResponse<ListAndTotalResponse<CollectResBean>>> getCollectResList(int userId, String productId, String bookId, Integer resType,Integer pageNum, Integer pageSize) {
        return RetrofitClient.getInstance().getApi().getCollectResList(
                userId,productId,bookId,resType,pageNum,pageSize
        );
    }
}
