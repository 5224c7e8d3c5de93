/*
 * Requests a page of wrong daily questions, as a list with a total, from the question API.
 */
package com.zennotro.doctor.model.questoin;

import com.zennotro.doctor.contract.question.DailyWrongListContract;
import com.zennotro.doctor.entity.question.DailyBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class DailyWrongListModel implements DailyWrongListContract.Model {
    @Override
    public Observable<BaseResponse<ListAndTotalResponse<DailyBean>>> getDailyWrongList(int pageNum, int pageSize) {
        // pageNum and pageSize are passed through as given, and no range check is made here.
        return RetrofitClient.getInstance().getQuestionApi().getDailyWrongList(pageNum, pageSize);
    }
}
