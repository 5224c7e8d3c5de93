/*
 * Supplies the scan-decode request for its contract by handing resourceId and shareType,
 * unchanged, to resourceDecode on the API from RetrofitClient.getInstance(). The class keeps no
 * state.
 */
package com.zennotro.doctor.model.common;

import com.zennotro.doctor.contract.common.ScanDecodeContract;
import com.zennotro.doctor.entity.common.ScanDecodeBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class ScanDecodeModel implements ScanDecodeContract.Model {

    @Override
    public Observable<BaseResponse<ScanDecodeBean>> resourceDecode(String resourceId, int shareType) {
        return RetrofitClient.getInstance().getApi().resourceDecode(resourceId,shareType);
    }
}
