/*
 * Backs the match auth screen with two network requests for one match id: its detail and an auth
 * check. Each method asks the shared RetrofitClient instance for the match service and returns
 * that service's Observable unchanged.
 */
package com.zennotro.doctor.model.match;

import com.zennotro.doctor.contract.match.MatchAuthContract;
import com.zennotro.doctor.entity.match.MatchDetailBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class MatchAuthModel implements MatchAuthContract.Model{
    @Override
    public Observable<BaseResponse<MatchDetailBean>> getMatchDetail(String matchId) {
        return RetrofitClient.getInstance().getMatchApiService().getMatchDetail(matchId);
    }

    @Override
    public Observable<BaseResponse<Integer>> checkMatchAuth(String matchId) {
        // The check yields a bare Integer in BaseResponse; any reading of its value belongs to the
        // caller.
        return RetrofitClient.getInstance().getMatchApiService().checkMatchAuth(matchId);
    }
}
