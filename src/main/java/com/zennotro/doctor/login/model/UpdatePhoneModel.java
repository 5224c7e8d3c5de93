/*
 * Forwards two phone-number requests to the shared login API client, each taking a RequestBody
 * that UpdatePhonePresenter builds; updatePhone answers with a LoginBean and bindingPhone with a
 * String.
 */
package com.zennotro.doctor.login.model;

import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.login.bean.LoginBean;
import com.zennotro.doctor.login.contract.UpdatePhoneContract;
import com.zennotro.doctor.login.http.RetrofitLoginClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class UpdatePhoneModel implements UpdatePhoneContract.Model {
    @Override
    public Observable<BaseResponse<LoginBean>> updatePhone(RequestBody body) {
        return RetrofitLoginClient.getInstance().getApi().updatePhone(body);
    }

    @Override
    public Observable<BaseResponse<String>> bindingPhone(RequestBody body) {
        return RetrofitLoginClient.getInstance().getApi().bindingPhone(body);
    }
}
