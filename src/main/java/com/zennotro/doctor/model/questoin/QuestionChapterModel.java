/*
 * Lists the chapters of a question library by id, sends a chapter-learn call, and sends a redo
 * request, all through the question API.
 */
package com.zennotro.doctor.model.questoin;

import com.zennotro.doctor.contract.question.QuestionChapterContract;
import com.zennotro.doctor.entity.question.QuestionChapterBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

public class QuestionChapterModel implements QuestionChapterContract.Model {
    @Override
    public Observable<BaseResponse<List<QuestionChapterBean>>> getQuestionChapterList(String id) {
        return RetrofitClient.getInstance().getQuestionApi().getQuestionLibChapterList(id);
    }

    @Override
    public Observable<BaseResponse<String>> questionLibChapterLearn(String id) {
        // Takes only an id string, with no body, and returns a String response.
        return RetrofitClient.getInstance().getQuestionApi().questionLibChapterLearn(id);
    }

    @Override
    public Observable<BaseResponse<String>> doQuestionAgain(RequestBody body) {
        // This is the same API call as DoQuestionAgainModel.doQuestionAgain.
        return RetrofitClient.getInstance().getQuestionApi().doQuestionAgain(body);
    }
}
