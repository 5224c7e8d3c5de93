/*
 * Loads one exam question by its position and an id, and submits an answer, both through the
 * question API.
 */
package com.zennotro.doctor.model.questoin;

import com.zennotro.doctor.contract.question.ExamQuestionInfoContract;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class ExamQuestionInfoModel implements ExamQuestionInfoContract.Model {
    @Override
    public Observable<BaseResponse<QuestionBean>> getExamQuestionInfo(int index, String id) {
        // index and id pass through in the same order as this method's parameters.
        return RetrofitClient.getInstance().getQuestionApi().getQuestionExamInfo(index, id);
    }

    @Override
    public Observable<BaseResponse<String>> submitExamAnswer(RequestBody body) {
        // The answer body is built by the caller.
        return RetrofitClient.getInstance().getQuestionApi().submitExamAnswer(body);
    }
}
