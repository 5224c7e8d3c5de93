package com.zennotro.doctor.model.match;

import com.zennotro.doctor.contract.match.MatchWrongQuestionLibContract;
import com.zennotro.doctor.entity.match.MatchWrongQuestionLibBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class MatchWrongQuestionLibModel implements MatchWrongQuestionLibContract.Model {
    @Override
    public Observable<BaseResponse<ListAndTotalResponse<MatchWrongQuestionLibBean>>> getMatchWrongQuestionLibList(String megagameId, int page, int pageSize) {
        // The match id is sent with the paging, so the list is narrowed to that match.
        return RetrofitClient.getInstance().getMatchApiService().getMatchWrongQuestionLib(megagameId, page, pageSize);
    }
}
