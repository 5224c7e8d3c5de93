/*
 * Requests a verification code for a phone number, through either the plain send call or a test
 * variant that adds extra request values.
 */
package com.zennotro.doctor.model.user;

import com.zennotro.doctor.contract.user.AuthCodeContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;
import com.zennotro.doctor.util.TimeUtil;

import io.reactivex.rxjava3.core.Observable;

public class AuthCodeModel implements AuthCodeContract.Model {
    @Override
    public Observable<BaseResponse<Object>> sendAuthCode(String phone) {
        return RetrofitClient.getInstance().getApi().sendAuthCode(phone);
    }

    @Override
    public Observable<BaseResponse<String>> sendAuthCodeTest(String phone) {
        // Appending "" turns the current time into a string for the request.
        return RetrofitClient.getInstance().getApi().sendAuthCodeTest(phone, "YOUR_AUTH_CODE_SECRET", TimeUtil.getCurrentTime() + "");
    }
}
