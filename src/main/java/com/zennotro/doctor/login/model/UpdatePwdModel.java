/*
 * Exposes password reset as resetPwd, which calls the login API method named updatePwd with the
 * caller's RequestBody and returns its Observable of a LoginBean response.
 */
package com.zennotro.doctor.login.model;

import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.login.bean.LoginBean;
import com.zennotro.doctor.login.contract.UpdatePwdContract;
import com.zennotro.doctor.login.http.RetrofitLoginClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class UpdatePwdModel implements UpdatePwdContract.Model {
    @Override
    public Observable<BaseResponse<LoginBean>> resetPwd(RequestBody body) {
        return RetrofitLoginClient.getInstance().getApi().updatePwd(body);
    }

}
