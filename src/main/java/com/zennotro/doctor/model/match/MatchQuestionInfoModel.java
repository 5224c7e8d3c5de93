/*
 * Serves the match question screen: one method fetches a single question within an exam record,
 * and the other submits an answer body. Both go through the match service.
 */
package com.zennotro.doctor.model.match;

import com.zennotro.doctor.contract.match.MatchQuestionInfoContract;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class MatchQuestionInfoModel implements MatchQuestionInfoContract.Model {
    @Override
    public Observable<BaseResponse<QuestionBean>> getMatchQuestionInfo(String matchId, String examRecordId, String qId, boolean flag) {
        // All four arguments go through in this order. matchId, examRecordId and qId are all
        // Strings, so swapping two of them would still compile.
        return RetrofitClient.getInstance().getMatchApiService().getMatchQuestionInfo(matchId, examRecordId, qId, flag);
    }

    @Override
    public Observable<BaseResponse<String>> submitAnswer(RequestBody requestBody) {
        // The body is forwarded untouched, so the caller sets its fields and media type.
        return RetrofitClient.getInstance().getMatchApiService().submitAnswer(requestBody);
    }
}
