/*
 * Forwards auth-code requests for a phone number to the API from RetrofitLoginClient's shared
 * instance and returns each call's Observable for the presenter to subscribe to.
 */
package com.zennotro.doctor.login.model;

import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.login.contract.AuthCodeContract;
import com.zennotro.doctor.login.http.RetrofitLoginClient;
import com.zennotro.doctor.util.TimeUtil;

import io.reactivex.rxjava3.core.Observable;

public class AuthCodeModel implements AuthCodeContract.Model {
    @Override
    public Observable<BaseResponse<Object>> sendAuthCode(String phone) {
        return RetrofitLoginClient.getInstance().getApi().sendAuthCode(phone);
    }

    @Override
    public Observable<BaseResponse<String>> sendAuthCodeTest(String phone) {
        // Adds two arguments: a constant string and TimeUtil's current time, made a String by
        // concatenation.
        return RetrofitLoginClient.getInstance().getApi().sendAuthCodeTest(phone, "YOUR_API_KEY", "" + TimeUtil.getCurrentTime());
    }
}
