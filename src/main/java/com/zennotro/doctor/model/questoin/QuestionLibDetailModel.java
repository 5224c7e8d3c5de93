/*
 * Fetches the detail of one question bank by its id through the shared Retrofit client's question
 * API and returns the Observable without subscribing, so no request is made until the caller
 * subscribes.
 */
package com.zennotro.doctor.model.questoin;

import com.zennotro.doctor.contract.question.QuestionLibDetailContract;
import com.zennotro.doctor.entity.question.QuestionLibBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class QuestionLibDetailModel implements QuestionLibDetailContract.Model {

    @Override
    public Observable<BaseResponse<QuestionLibBean>> getQuestionLibDetail(String bankId) {
        return RetrofitClient.getInstance().getQuestionApi().getQuestionLibDetail(bankId);
    }
}
