/*
 * Backs a virtual system detail view with two calls on the general API of the shared
 * RetrofitClient: one looks up a system by id, the other sends a request body to get a total
 * price.
 */
package com.zennotro.doctor.model.goods;

import com.zennotro.doctor.contract.goods.VirtualDetailContract;
import com.zennotro.doctor.entity.home.HomeVirtualBean;
import com.zennotro.doctor.entity.home.VirtualVideoTotalPriceBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class VirtualDetailModel implements VirtualDetailContract.Model {
    @Override
    public Observable<BaseResponse<HomeVirtualBean>> getVirtualSystemDetail(String id) {
        return RetrofitClient.getInstance().getApi().getVirtualSystemDetail(id);
    }

    @Override
    public Observable<BaseResponse<VirtualVideoTotalPriceBean>> getVirtualTotalPrice(RequestBody idsParams) {
        // The caller builds idsParams as an OkHttp RequestBody; this method sends it on untouched
        // and does no encoding of its own.
        return RetrofitClient.getInstance().getApi().getVirtualTotalPrice(idsParams);
    }
}
