/*
 * Sends or withdraws user feedback on a conversation. Both calls go through RetrofitClient's
 * getApi() service rather than the inquiry API service, and each returns the service Observable
 * unchanged.
 */
package com.zennotro.doctor.model.inquiry;

import com.zennotro.doctor.contract.inquiry.FeedbackContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class FeedbackModel implements FeedbackContract.Model {

    @Override
    public Observable<BaseResponse<String>> feedbackSubmit(RequestBody requestBody) {
        return RetrofitClient.getInstance().getApi().feedbackSubmit(requestBody);
    }

    @Override
    public Observable<BaseResponse<String>> cancelFeedback(String conversationId) {
        // TrainingModel has methods with the same name that go to the inquiry API service instead,
        // so changing one does not affect the other.
        return RetrofitClient.getInstance().getApi().cancelFeedback(conversationId);
    }

}
