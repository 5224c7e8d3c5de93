/*
 * Fetches the result of a daily question set by id from the question API, returned as a
 * DailyResultBean inside a BaseResponse.
 */
package com.zennotro.doctor.model.questoin;

import com.zennotro.doctor.contract.question.DailyResultContract;
import com.zennotro.doctor.entity.question.DailyResultBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class DailyResultModel implements DailyResultContract.Model {
    @Override
    public Observable<BaseResponse<DailyResultBean>> getDailyResult(String id) {
        // The id string is sent unchanged.
        return RetrofitClient.getInstance().getQuestionApi().getDailyResult(id);
    }
}
