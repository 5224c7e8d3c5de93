/*
 * Serves the case-writing screen's network calls: it loads the training info, loads any saved
 * case-writing text, saves the draft and submits the training. Each method forwards its argument
 * to the inquiry API service and returns that Observable as is. Nothing here subscribes, so the
 * caller picks the thread and the order of calls.
 */
package com.zennotro.doctor.model.inquiry;

import com.zennotro.doctor.contract.inquiry.CaseWritingContract;
import com.zennotro.doctor.entity.inquiry.AICaseWritingBean;
import com.zennotro.doctor.entity.inquiry.TrainInfoBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class CaseWritingModel implements CaseWritingContract.Model {

    @Override
    public Observable<BaseResponse<TrainInfoBean>> getTrainingInfo(String id) {
        // Uses the same getTrainInfo endpoint that HistoryTakingModel and TrainingModel call.
        return RetrofitClient.getInstance().getInquiryApiService().getTrainInfo(id);
    }

    @Override
    public Observable<BaseResponse<String>> saveCaseWritingContent(RequestBody body) {
        // The caller builds the whole RequestBody, and it is passed on without being read or
        // checked.
        return RetrofitClient.getInstance().getInquiryApiService().saveCaseWritingContent(body);
    }

    @Override
    public Observable<BaseResponse<AICaseWritingBean>> getCaseWritingContent(String id) {
        // Gives back the same bean type as AICaseWritingModel but calls a different service
        // method.
        return RetrofitClient.getInstance().getInquiryApiService().getCaseWritingContent(id);
    }

    @Override
    public Observable<BaseResponse<String>> submitTraining(RequestBody body) {
        return RetrofitClient.getInstance().getInquiryApiService().submitTraining(body);
    }
}
