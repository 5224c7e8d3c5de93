/*
 * Model that forwards collect and uncollect requests to the anatomy API service obtained from the
 * RetrofitClient singleton, returning its Observables to the caller without subscribing to them.
 */
package com.unity3d.player.model;

import com.unity3d.player.contract.U3dAnatomyCollectContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class U3dAnatomyCollectModel implements U3dAnatomyCollectContract.Model {
    @Override
    public Observable<BaseResponse<Integer>> collect(RequestBody requestBody) {
        // The RequestBody is passed through unchanged; collect maps to saveCollect and
        // cancelCollect maps to deleteCollect.
        return RetrofitClient.getInstance().getAnatomyApiService().saveCollect(requestBody);
    }

    @Override
    public Observable<BaseResponse<Integer>> cancelCollect(RequestBody requestBody) {
        return RetrofitClient.getInstance().getAnatomyApiService().deleteCollect(requestBody);
    }
}
