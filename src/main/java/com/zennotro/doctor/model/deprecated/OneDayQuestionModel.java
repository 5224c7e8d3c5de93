/*
 * Supplies the daily question for a system code and project code by handing both to the question
 * API of the shared RetrofitClient instance; the class is marked deprecated.
 */
package com.zennotro.doctor.model.deprecated;

import com.zennotro.doctor.contract.deprecated.OneDayQuestionContract;
import com.zennotro.doctor.entity.question.DailyQuestionBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

@Deprecated
public class OneDayQuestionModel implements OneDayQuestionContract.Model {
    @Override
    public Observable<BaseResponse<DailyQuestionBean>> getOneDayQuestion(String systemCode, String projectCode) {
        // Returns the API's Observable as is, without subscribing or choosing threads, so the
        // caller decides when and where it runs.
        return RetrofitClient.getInstance().getQuestionApi().getOneDayQuestion(systemCode, projectCode);
    }
}
