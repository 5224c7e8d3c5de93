/*
 * Checks, adds and removes a favourite through RetrofitClient's main API. The status and cancel
 * calls identify the target by ids, collect type and user id, while collect sends a request body
 * built by the caller. Each call returns the Observable without subscribing.
 */
package com.zennotro.doctor.model.collect;

import com.zennotro.doctor.contract.collect.CollectContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class CollectModel implements CollectContract.Model{

    @Override
    public Observable<BaseResponse<Boolean>> collectState(String targetIds,String collectType,int userId) {
        return RetrofitClient.getInstance().getApi().collectStatus(
                targetIds,collectType,userId
        );
    }

    /**
     * Unlike the other two calls, the target and type travel inside the body rather than as
     * separate arguments.
     */
    @Override
    public Observable<BaseResponse<String>> collect(RequestBody requestBody) {
        return RetrofitClient.getInstance().getApi().collect(
                requestBody
        );
    }

    @Override
    public Observable<BaseResponse<String>> cancelCollect(String targetIds, String collectType, int userId) {
        return RetrofitClient.getInstance().getApi().cancelCollect(
                targetIds,collectType,userId
        );
    }
}
