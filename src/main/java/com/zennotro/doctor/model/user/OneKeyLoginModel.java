/*
 * Performs one-key login by handing the caller's JSON request body to the general API's
 * oneKeyLogin and returning its Observable, which carries a login bean.
 */
package com.zennotro.doctor.model.user;

import com.zennotro.doctor.contract.user.OneKeyLoginContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;
import com.zennotro.doctor.login.bean.LoginBean;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class OneKeyLoginModel implements OneKeyLoginContract.Model {

    @Override
    public Observable<BaseResponse<LoginBean>> oneKeyLogin(RequestBody jsonBody) {
        return RetrofitClient.getInstance().getApi().oneKeyLogin(jsonBody);
    }
}
