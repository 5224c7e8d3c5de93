/*
 * Updates user information through two separate general API calls, updateUserInfo and
 * updateUserInfo2, both taking a request body and returning an untyped Object response.
 */
package com.zennotro.doctor.model.user;

import com.zennotro.doctor.contract.user.UpdateUserInfoContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class UpdateUserInfoModel implements UpdateUserInfoContract.Model {
    @Override
    public Observable<BaseResponse<Object>> updateUserInfo(RequestBody param) {
        return RetrofitClient.getInstance().getApi().updateUserInfo(param);
    }

    /**
     * Same signature as updateUserInfo; only the endpoint differs.
     */
    @Override
    public Observable<BaseResponse<Object>> updateUserInfo2(RequestBody param) {
        return RetrofitClient.getInstance().getApi().updateUserInfo2(param);
    }
}
