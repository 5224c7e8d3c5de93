/*
 * Sends two steps of a PC scan login flow, scanComplete and submitComplete, each forwarding the
 * caller's request body to the matching general API call.
 */
package com.zennotro.doctor.model.user;

import com.zennotro.doctor.contract.user.PcScanLoginContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class PcScanLoginModel implements PcScanLoginContract.Model {

    @Override
    public Observable<BaseResponse<String>> scanComplete(RequestBody param) {
        return RetrofitClient.getInstance().getApi().scanComplete(param);
    }

    /**
     * Shares nothing with scanComplete; callers decide the order.
     */
    @Override
    public Observable<BaseResponse<String>> submitComplete(RequestBody param) {
        return RetrofitClient.getInstance().getApi().submitComplete(param);
    }
}
