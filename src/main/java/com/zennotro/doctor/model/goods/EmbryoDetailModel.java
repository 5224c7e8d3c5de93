/*
 * Fetches the 3D embryo detail, delivered as a String payload, from the goods API of the shared
 * RetrofitClient.
 */
package com.zennotro.doctor.model.goods;

import com.zennotro.doctor.contract.goods.EmbryoDetailContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class EmbryoDetailModel implements EmbryoDetailContract.Model {
    @Override
    public Observable<BaseResponse<String>> getEmbryoDetail() {
        // No parameters are sent from here; the caller subscribes and picks threads.
        return RetrofitClient.getInstance().getGoodsApi().get3dEmbryoDetail();
    }
}
