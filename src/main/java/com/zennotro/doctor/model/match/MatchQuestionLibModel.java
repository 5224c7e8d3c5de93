/*
 * Fetches one page of a match's question libraries, typed as GoodsBean items, from the match
 * service.
 */
package com.zennotro.doctor.model.match;

import com.zennotro.doctor.contract.match.MatchQuestionLibContract;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class MatchQuestionLibModel implements MatchQuestionLibContract.Model {
    @Override
    public Observable<BaseResponse<ListAndTotalResponse<GoodsBean>>> getMatchQuestionLibList(String matchId,int page,int pageSize) {
        // page and pageSize go through unchecked. The response type pairs the page's list with a
        // total, which is what callers have to detect the last page.
        return RetrofitClient.getInstance().getMatchApiService().getMatchQuestionLib(matchId,page,pageSize);
    }
}
