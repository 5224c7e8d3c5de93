/*
 * Handles two phone changes: updatePhone returns a login bean, while bindingPhone returns only a
 * string; each forwards the caller's request body to its own general API call, and they share no
 * state, so either can be called alone.
 */
package com.zennotro.doctor.model.user;

import com.zennotro.doctor.contract.user.UpdatePhoneContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;
import com.zennotro.doctor.login.bean.LoginBean;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class UpdatePhoneModel implements UpdatePhoneContract.Model {
    @Override
    public Observable<BaseResponse<LoginBean>> updatePhone(RequestBody params) {
        return RetrofitClient.getInstance().getApi().updatePhone(params);
    }

    @Override
    public Observable<BaseResponse<String>> bindingPhone(RequestBody params) {
        return RetrofitClient.getInstance().getApi().bindingPhone(params);
    }
}
