/*
 * Fetches the daily question detail from the question API. The method takes no arguments, so the
 * request carries no caller-supplied id.
 */
package com.zennotro.doctor.model.questoin;

import com.zennotro.doctor.contract.question.DailyDetailContract;
import com.zennotro.doctor.entity.question.DailyDetailBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class DailyDetailModel implements DailyDetailContract.Model {
    @Override
    public Observable<BaseResponse<DailyDetailBean>> getDailyDetail() {
        // The Observable is returned as-is for the caller to subscribe to.
        return RetrofitClient.getInstance().getQuestionApi().getDailyDetail();
    }
}
