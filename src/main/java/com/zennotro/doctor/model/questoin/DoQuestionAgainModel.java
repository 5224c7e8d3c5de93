/*
 * Sends two kinds of redo request to the question API, a general redo and a collected-question
 * redo, each with a body the caller builds.
 */
package com.zennotro.doctor.model.questoin;

import com.zennotro.doctor.contract.question.DoQuestionAgainContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class DoQuestionAgainModel implements DoQuestionAgainContract.Model {
    @Override
    public Observable<BaseResponse<String>> doQuestionAgain(RequestBody body) {
        // QuestionChapterModel sends this same doQuestionAgain call.
        return RetrofitClient.getInstance().getQuestionApi().doQuestionAgain(body);
    }

    @Override
    public Observable<BaseResponse<String>> collectQuestionDoAgain(RequestBody body) {
        return RetrofitClient.getInstance().getQuestionApi().collectQuestionDoAgain(body);
    }
}
