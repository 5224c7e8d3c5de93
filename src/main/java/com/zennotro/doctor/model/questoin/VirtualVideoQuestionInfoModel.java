/*
 * Loads a question shown as a video bullet and submits the answer to it, both through the client's
 * general API. The lookup pairs the question id with the bullet id, the submission sends the
 * caller's request body unchanged, and each call returns an unsubscribed Observable.
 */
package com.zennotro.doctor.model.questoin;

import com.zennotro.doctor.contract.question.VirtualVideoQuestionInfoContract;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class VirtualVideoQuestionInfoModel implements VirtualVideoQuestionInfoContract.Model {


    @Override
    public Observable<BaseResponse<QuestionBean>> getVideoBulletQuestionInfo(String questionId, String bulletId) {
        return RetrofitClient.getInstance().getApi().getVideoBulletQuestionInfo(questionId, bulletId);
    }

    @Override
    public Observable<BaseResponse<String>> submitBulletAnswer(RequestBody requestBody) {
        return RetrofitClient.getInstance().getApi().submitBulletAnswer(requestBody);
    }
}
