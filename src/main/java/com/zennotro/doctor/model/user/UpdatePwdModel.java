/*
 * Resets the password by passing the request body to the general API's updatePwd; the contract
 * calls it resetPwd, and the reply is a login bean.
 */
package com.zennotro.doctor.model.user;

import com.zennotro.doctor.contract.user.UpdatePwdContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;
import com.zennotro.doctor.login.bean.LoginBean;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class UpdatePwdModel implements UpdatePwdContract.Model {
    @Override
    public Observable<BaseResponse<LoginBean>> resetPwd(RequestBody params) {
        return RetrofitClient.getInstance().getApi().updatePwd(params);
    }
}
