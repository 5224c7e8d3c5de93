/*
 * Carries every network call of a live training session. It loads the training info, outline
 * stages and skills, checks text, sends a message, fetches the reply, files or withdraws feedback,
 * and finishes the training. Each method is a single call on the inquiry API service with its
 * arguments forwarded as given. No state is kept between calls, so the order (such as send, then
 * getReply) is set by the caller.
 */
package com.zennotro.doctor.model.inquiry;

import com.zennotro.doctor.contract.inquiry.TrainingContract;
import com.zennotro.doctor.entity.inquiry.AiTrainReplyBean;
import com.zennotro.doctor.entity.inquiry.TrainInfoBean;
import com.zennotro.doctor.entity.inquiry.TrainOutlineBean;
import com.zennotro.doctor.entity.inquiry.TrainSkillBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

public class TrainingModel implements TrainingContract.Model {

    @Override
    public Observable<BaseResponse<TrainInfoBean>> getTrainingInfo(String trainingId) {
        return RetrofitClient.getInstance().getInquiryApiService().getTrainInfo(trainingId);
    }


    @Override
    public Observable<BaseResponse<String>> detectionText(RequestBody requestBody) {
        // The text to check goes in the caller's RequestBody, and the String result is returned
        // without being read.
        return RetrofitClient.getInstance().getInquiryApiService().detectionText(requestBody);
    }

    @Override
    public Observable<BaseResponse<String>> send(RequestBody requestBody) {
        // send yields only a String, and the reply content comes from a separate getReply call
        // with an id.
        return RetrofitClient.getInstance().getInquiryApiService().send(requestBody);
    }

    @Override
    public Observable<BaseResponse<AiTrainReplyBean>> getReply(String id) {
        return RetrofitClient.getInstance().getInquiryApiService().getReply(id);
    }

    @Override
    public Observable<BaseResponse<String>> finishTraining(String id) {
        return RetrofitClient.getInstance().getInquiryApiService().finishTraining(id);
    }

    @Override
    public Observable<BaseResponse<String>> feedbackSubmit(RequestBody requestBody) {
        // These feedback calls use the inquiry API service, unlike FeedbackModel, which calls
        // RetrofitClient's getApi() for methods with the same names.
        return RetrofitClient.getInstance().getInquiryApiService().feedbackSubmit(requestBody);
    }

    @Override
    public Observable<BaseResponse<String>> cancelFeedback(String conversationId) {
        return RetrofitClient.getInstance().getInquiryApiService().cancelFeedback(conversationId);
    }

    @Override
    public Observable<BaseResponse<List<TrainOutlineBean>>> trainOutlineList(String trainingId, int stageNum) {
        // stageNum is passed through to the service to pick which outline stage of the training to
        // list.
        return RetrofitClient.getInstance().getInquiryApiService().getTrainOutlineList(trainingId, stageNum);
    }

    @Override
    public Observable<BaseResponse<List<TrainSkillBean>>> getTrainSkillList(String trainingId) {
        return RetrofitClient.getInstance().getInquiryApiService().getTrainSkillList(trainingId);
    }
}
