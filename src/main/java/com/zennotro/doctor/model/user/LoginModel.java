/*
 * Groups three login routes, each forwarding a caller-built JSON body to its own general API call
 * and returning a login bean in the response.
 */
package com.zennotro.doctor.model.user;

import com.zennotro.doctor.contract.user.LoginContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;
import com.zennotro.doctor.login.bean.LoginBean;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class LoginModel implements LoginContract.Model {

    /**
     * Same body type as the other two routes; only the endpoint differs.
     */
    @Override
    public Observable<BaseResponse<LoginBean>> phoneLogin(RequestBody jsonBody) {
        return RetrofitClient.getInstance().getApi().phoneLogin(jsonBody);
    }

    @Override
    public Observable<BaseResponse<LoginBean>> phonePwdLogin(RequestBody jsonBody) {
        return RetrofitClient.getInstance().getApi().phonePwdLogin(jsonBody);
    }

    /**
     * Maps to accountPwdLogin, not a call named accountLogin.
     */
    @Override
    public Observable<BaseResponse<LoginBean>> accountLogin(RequestBody jsonBody) {
        return RetrofitClient.getInstance().getApi().accountPwdLogin(jsonBody);
    }
}
