/*
 * Returns the user's collected question libraries as an Observable from the shared
 * RetrofitClient's question API, with no parameters and no subscription here, leaving the request
 * to the caller.
 */
package com.zennotro.doctor.model.questoin;

import com.zennotro.doctor.contract.question.MineCollectQuestionContract;
import com.zennotro.doctor.entity.question.QuestionLibBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class MineCollectQuestionLibModel implements MineCollectQuestionContract.Model {

    @Override
    public Observable<BaseResponse<List<QuestionLibBean>>> getMineCollectQuestionLibList() {
        return RetrofitClient.getInstance().getQuestionApi().getCollectQuestionLib();
    }
}
