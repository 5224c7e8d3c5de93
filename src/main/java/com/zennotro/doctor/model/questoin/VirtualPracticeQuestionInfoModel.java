/*
 * Loads a question tied to a video practice and submits the answer to it, using the client's
 * general API rather than the question API the other question models use. The lookup needs both
 * the question id and the practice id, and the answer is sent as a body built by the caller.
 */
package com.zennotro.doctor.model.questoin;

import com.zennotro.doctor.contract.question.VirtualPracticeQuestionInfoContract;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class VirtualPracticeQuestionInfoModel implements VirtualPracticeQuestionInfoContract.Model {

    @Override
    public Observable<BaseResponse<QuestionBean>> getVideoPracticeQuestionInfo(String questionId, String practiceId) {
        return RetrofitClient.getInstance().getApi().getVideoPracticeQuestionInfo(questionId, practiceId);
    }

    @Override
    public Observable<BaseResponse<String>> submitPracticeAnswer(RequestBody requestBody) {
        return RetrofitClient.getInstance().getApi().submitPracticeAnswer(requestBody);
    }
}
