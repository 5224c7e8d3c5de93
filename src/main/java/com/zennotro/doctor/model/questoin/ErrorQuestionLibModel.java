/*
 * Requests a page of question libraries holding error questions, as a list with a total, filtered
 * by an int type.
 */
package com.zennotro.doctor.model.questoin;

import com.zennotro.doctor.contract.question.ErrorQuestionLibContract;
import com.zennotro.doctor.entity.question.QuestionLibBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class ErrorQuestionLibModel implements ErrorQuestionLibContract.Model {
    @Override
    public Observable<BaseResponse<ListAndTotalResponse<QuestionLibBean>>> getErrorQuestionLibList(int pageNum, int pageSize, int type) {
        // The call used is getErrorQuestionBoxLib2, and the arguments keep their order: page
        // number, page size, type.
        return RetrofitClient.getInstance().getQuestionApi().getErrorQuestionBoxLib2(pageNum, pageSize, type);
    }
}
