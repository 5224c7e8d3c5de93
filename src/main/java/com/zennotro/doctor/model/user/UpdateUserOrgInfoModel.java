/*
 * Updates a user's organization info; the contract method is named updateUserInfo but it forwards
 * the request body to updateUserOrgInfo on the general API.
 */
package com.zennotro.doctor.model.user;

import com.zennotro.doctor.contract.user.UpdateUserOrgInfoContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class UpdateUserOrgInfoModel implements UpdateUserOrgInfoContract.Model {

    @Override
    public Observable<BaseResponse<Object>> updateUserInfo(RequestBody param) {
        return RetrofitClient.getInstance().getApi().updateUserOrgInfo(param);
    }
}
