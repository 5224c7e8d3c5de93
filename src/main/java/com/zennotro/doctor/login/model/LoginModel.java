/*
 * Turns each of three login calls into a call on the API from RetrofitLoginClient's shared
 * instance, passing the RequestBody the presenter built unchanged and returning the Observable
 * without subscribing.
 */
package com.zennotro.doctor.login.model;

import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.login.bean.LoginBean;
import com.zennotro.doctor.login.contract.LoginContract;
import com.zennotro.doctor.login.http.RetrofitLoginClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class LoginModel implements LoginContract.Model {
    @Override
    public Observable<BaseResponse<LoginBean>> phoneLogin(RequestBody body) {
        return RetrofitLoginClient.getInstance().getApi().phoneLogin(body);
    }

    @Override
    public Observable<BaseResponse<LoginBean>> phonePwdLogin(RequestBody body) {
        return RetrofitLoginClient.getInstance().getApi().phonePwdLogin(body);
    }

    @Override
    public Observable<BaseResponse<LoginBean>> accountLogin(RequestBody body) {
        // The API method behind accountLogin is accountPwdLogin, so the names differ only at this
        // step.
        return RetrofitLoginClient.getInstance().getApi().accountPwdLogin(body);
    }
}
