/*
 * Starts a training by passing the caller's RequestBody to the same startTraining endpoint that
 * HistoryTakingModel uses, and returns the resulting TrainInfoBean Observable.
 */
package com.zennotro.doctor.model.inquiry;

import com.zennotro.doctor.contract.inquiry.TrainBeginContract;
import com.zennotro.doctor.entity.inquiry.TrainInfoBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class TrainBeginModel implements TrainBeginContract.Model {
    @Override
    public Observable<BaseResponse<TrainInfoBean>> startTrain(RequestBody requestBody) {
        return RetrofitClient.getInstance().getInquiryApiService().startTraining(requestBody);
    }
}
