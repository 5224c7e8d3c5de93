/*
 * Saves a device token by sending a caller-built request body to the general API's
 * saveDeviceToken; this model builds nothing and keeps no state.
 */
package com.zennotro.doctor.model.user;

import com.zennotro.doctor.contract.user.DeviceTokenContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class DeviceTokenModel implements DeviceTokenContract.Model {

    @Override
    public Observable<BaseResponse<String>> saveDeviceToken(RequestBody param) {
        return RetrofitClient.getInstance().getApi().saveDeviceToken(param);
    }
}
