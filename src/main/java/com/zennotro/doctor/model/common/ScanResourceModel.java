/*
 * Backs two lookups that both take a scanned id. getResource calls scanResource and
 * getResourcePath calls getResourcePath on the client's API. Each returns that call's Observable
 * unchanged, and the class holds no fields.
 */
package com.zennotro.doctor.model.common;

import com.zennotro.doctor.contract.common.ScanResourceContract;
import com.zennotro.doctor.entity.common.ScanResultBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class ScanResourceModel implements ScanResourceContract.Model {

    @Override
    public Observable<BaseResponse<ScanResultBean>> getResource(String id) {
        return RetrofitClient.getInstance().getApi().scanResource(id);
    }

    @Override
    public Observable<BaseResponse<ScanResultBean>> getResourcePath(String id) {
        return RetrofitClient.getInstance().getApi().getResourcePath(id);
    }
}
