/*
 * Backs the ranking detail view with two question-API requests: one loads a ranking by id, and the
 * other loads trend points between two times.
 */
package com.zennotro.doctor.model.mine;

import com.zennotro.doctor.contract.mine.RankingDetailContract;
import com.zennotro.doctor.entity.mine.RankingDetailBean;
import com.zennotro.doctor.entity.mine.RankingTrendBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class RankingDetailModel implements RankingDetailContract.Model{
    @Override
    public Observable<BaseResponse<RankingDetailBean>> getRankingDetail(String id) {
        // Uses the question API rather than the general API.
        return RetrofitClient.getInstance().getQuestionApi().getRankingDetail(id);
    }

    @Override
    public Observable<BaseResponse<List<RankingTrendBean>>> getRankingTrendList(String spark, long startTime, long endTime) {
        // spark, startTime and endTime are passed unchanged. The time unit and the meaning of
        // spark are fixed by the service interface, not here.
        return RetrofitClient.getInstance().getQuestionApi().getRankingTrendList(spark, startTime, endTime);
    }
}
