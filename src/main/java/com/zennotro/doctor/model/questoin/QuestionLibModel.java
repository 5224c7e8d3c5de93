/*
 * Requests one page of question libraries through the shared RetrofitClient's question API and
 * returns the Observable unsubscribed, with the list wrapped in a ListAndTotalResponse.
 */
package com.zennotro.doctor.model.questoin;

import com.zennotro.doctor.contract.question.QuestionLibContract;
import com.zennotro.doctor.entity.question.QuestionLibBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class QuestionLibModel implements QuestionLibContract.Model {

    /**
     * 获取更多问卷库
     */
    @Override
    public io.reactivex.rxjava3.core.Observable<BaseResponse<ListAndTotalResponse<QuestionLibBean>>> getQuestionLibList(Integer page, Integer pageSize, String sort, String keyword, Integer isBringLid) {
        // page, pageSize, sort, keyword and isBringLid are forwarded in that order without checks,
        // and because they are boxed types, null can reach the API.
        return RetrofitClient.getInstance().getQuestionApi().getQuestionLibList(page, pageSize, sort, keyword, isBringLid);
    }
}
