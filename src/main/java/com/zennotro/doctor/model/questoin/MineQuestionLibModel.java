/*
 * Returns the user's own question library list by handing back the question API's
 * getMineQuestionLib Observable from the shared RetrofitClient, unsubscribed and with no state
 * kept here.
 */
package com.zennotro.doctor.model.questoin;

import com.zennotro.doctor.contract.question.MineQuestionLibContract;
import com.zennotro.doctor.entity.question.QuestionLibBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class MineQuestionLibModel implements MineQuestionLibContract.Model {

    @Override
    public Observable<BaseResponse<List<QuestionLibBean>>> getMineQuestionLibList() {
        return RetrofitClient.getInstance().getQuestionApi().getMineQuestionLib();
    }
}
