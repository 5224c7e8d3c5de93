/*
 * Updates the training user's profile by passing the caller-built RequestBody to the inquiry API
 * service, which returns a String result.
 */
package com.zennotro.doctor.model.inquiry;

import com.zennotro.doctor.contract.inquiry.UpdateTrainUserInfoContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class UpdateTrainUserInfoModel implements UpdateTrainUserInfoContract.Model {

    @Override
    public Observable<BaseResponse<String>> updateUserInfo(RequestBody requestBody) {
        return RetrofitClient.getInstance().getInquiryApiService().updateUserInfo(requestBody);
    }
}
