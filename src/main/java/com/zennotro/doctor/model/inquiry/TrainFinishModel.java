/*
 * Submits a finished training by passing the caller's RequestBody to the same submitTraining
 * endpoint that CaseWritingModel uses.
 */
package com.zennotro.doctor.model.inquiry;

import com.zennotro.doctor.contract.inquiry.TrainFinishContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class TrainFinishModel implements TrainFinishContract.Model {
    @Override
    public Observable<BaseResponse<String>> submitTraining(RequestBody requestBody) {
        return RetrofitClient.getInstance().getInquiryApiService().submitTraining(requestBody);
    }
}
