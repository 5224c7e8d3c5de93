/*
 * Loads the daily question set for an id and submits answers, both through the question API.
 */
package com.zennotro.doctor.model.questoin;

import com.zennotro.doctor.contract.question.DailyQuestionContract;
import com.zennotro.doctor.entity.question.DailyQuestionBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class DailyQuestionModel implements DailyQuestionContract.Model {
    @Override
    public Observable<BaseResponse<DailyQuestionBean>> getDailyQuestionIDs(String id) {
        // The ids call returns a single DailyQuestionBean rather than a list.
        return RetrofitClient.getInstance().getQuestionApi().getDailyQuestionIds(id);
    }

    @Override
    public Observable<BaseResponse<String>> submitDailyQuestion(RequestBody body) {
        // Maps onto the API's plural submitDailyQuestions, and the caller builds the body.
        return RetrofitClient.getInstance().getQuestionApi().submitDailyQuestions(body);
    }
}
