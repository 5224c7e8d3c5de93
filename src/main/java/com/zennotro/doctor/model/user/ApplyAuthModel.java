/*
 * Submits an authorization application through the general API's applyAuth call, taking no
 * arguments and passing its Observable back to the caller.
 */
package com.zennotro.doctor.model.user;

import com.zennotro.doctor.contract.user.ApplyAuthContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class ApplyAuthModel implements ApplyAuthContract.Model {
    @Override
    public Observable<BaseResponse<String>> applyAuth() {
        return RetrofitClient.getInstance().getApi().applyAuth();
    }
}
