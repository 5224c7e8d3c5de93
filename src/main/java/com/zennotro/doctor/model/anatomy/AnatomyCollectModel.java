/*
 * Adds and removes anatomy favourites by sending a request body to the anatomy API service's save
 * and delete endpoints, returning the Observable without subscribing.
 */
package com.zennotro.doctor.model.anatomy;

import com.zennotro.doctor.contract.anatomy.AnatomyCollectContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class AnatomyCollectModel implements AnatomyCollectContract.Model{


    @Override
    public Observable<BaseResponse<Integer>> collect(RequestBody requestBody) {
        return RetrofitClient.getInstance().getAnatomyApiService().saveCollect(requestBody);
    }

    @Override
    public Observable<BaseResponse<Integer>> cancelCollect(RequestBody requestBody) {
        return RetrofitClient.getInstance().getAnatomyApiService().deleteCollect(requestBody);
    }
}
