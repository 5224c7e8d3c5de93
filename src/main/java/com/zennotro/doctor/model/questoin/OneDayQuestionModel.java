/*
 * Fetches the daily question for one library and date by passing questionLibId and dateTime
 * unchanged to the shared RetrofitClient's question API, and returns its Observable unsubscribed.
 */
package com.zennotro.doctor.model.questoin;

import com.zennotro.doctor.contract.question.OneDayQuestionContract;
import com.zennotro.doctor.entity.question.DailyQuestionBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class OneDayQuestionModel implements OneDayQuestionContract.Model {

    @Override
    public Observable<BaseResponse<DailyQuestionBean>> getOneDayQuestion(String questionLibId, String dateTime) {
        return RetrofitClient.getInstance().getQuestionApi().getOneDayQuestion(questionLibId, dateTime);
    }
}
