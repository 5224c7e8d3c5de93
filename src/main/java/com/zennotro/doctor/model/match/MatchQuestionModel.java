/*
 * Supplies the match question flow with id lists. The match service serves the question lists, and
 * the question API serves a batch of generated strings. Callers choose the match-id form or a
 * RequestBody form, and a separate call returns the wrong-question list.
 */
package com.zennotro.doctor.model.match;

import com.zennotro.doctor.contract.match.MatchQuestionContract;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

public class MatchQuestionModel implements MatchQuestionContract.Model{
    @Override
    public Observable<BaseResponse<List<String>>> getUuid(int count) {
        // This is the only method here that uses the question API instead of the match service.
        // count is its sole argument.
        return RetrofitClient.getInstance().getQuestionApi().getGenerateId(count);
    }

    @Override
    public Observable<BaseResponse<List<QuestionBean>>> getMatchQuestionIds(String matchId) {
        // The two overloads are chosen by argument type. The String form sends only the match id,
        // while the RequestBody form lets the caller send a fuller body.
        return RetrofitClient.getInstance().getMatchApiService().getMatchQuestionIDs(matchId);
    }

    @Override
    public Observable<BaseResponse<List<QuestionBean>>> getMatchQuestionIds(RequestBody requestBody) {
        return RetrofitClient.getInstance().getMatchApiService().getMatchQuestionIDs(requestBody);
    }

    @Override
    public Observable<BaseResponse<List<QuestionBean>>> getMatchWrongQuestionIds(RequestBody requestBody) {
        // Same request shape as the RequestBody overload above, but it goes to the wrong-question
        // endpoint.
        return RetrofitClient.getInstance().getMatchApiService().getMatchWrongQuestionIDs(requestBody);
    }
}
