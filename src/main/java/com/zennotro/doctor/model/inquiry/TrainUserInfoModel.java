/*
 * Fetches a list of head strings for a user type. The userType is a primitive int, so it cannot be
 * null.
 */
package com.zennotro.doctor.model.inquiry;

import com.zennotro.doctor.contract.inquiry.TrainUserInfoContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class TrainUserInfoModel implements TrainUserInfoContract.Model {
    @Override
    public Observable<BaseResponse<List<String>>> getHeadList(int userType) {
        return RetrofitClient.getInstance().getInquiryApiService().getHeadList(userType);
    }
}
