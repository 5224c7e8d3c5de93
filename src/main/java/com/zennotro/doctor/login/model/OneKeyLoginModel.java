/*
 * Sends a prebuilt RequestBody to the login API's oneKeyLogin and returns the Observable of a
 * LoginBean response; OneKeyLoginPresenter builds the body and subscribes.
 */
package com.zennotro.doctor.login.model;

import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.login.bean.LoginBean;
import com.zennotro.doctor.login.contract.OneKeyLoginContract;
import com.zennotro.doctor.login.http.RetrofitLoginClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class OneKeyLoginModel implements OneKeyLoginContract.Model {
    @Override
    public Observable<BaseResponse<LoginBean>> oneKeyLogin(RequestBody body) {
        return RetrofitLoginClient.getInstance().getApi().oneKeyLogin(body);
    }
}
