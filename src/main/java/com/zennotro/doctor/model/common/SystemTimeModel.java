/*
 * Gets the server time as a Long wrapped in BaseResponse, returning the Observable of the API's
 * getSystemTime call without change.
 */
package com.zennotro.doctor.model.common;

import com.zennotro.doctor.contract.common.SystemTimeContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class SystemTimeModel implements SystemTimeContract.Model {

    @Override
    public Observable<BaseResponse<Long>> getSystemTime() {
        return RetrofitClient.getInstance().getApi().getSystemTime();
    }
}
