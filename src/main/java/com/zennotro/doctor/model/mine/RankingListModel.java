/*
 * Loads one page of rankings through the question API, filtered by type, clazz, period and cut.
 */
package com.zennotro.doctor.model.mine;

import com.zennotro.doctor.contract.mine.RankingListContract;
import com.zennotro.doctor.entity.mine.RankingBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class RankingListModel implements RankingListContract.Model {
    @Override
    public Observable<BaseResponse<ListAndTotalResponse<RankingBean>>> getRankingList(int page, int pageSize, int type, int clazz , String period, int cut) {
        // Six arguments go through in order, and five of them are ints. Swapping page, pageSize,
        // type, clazz or cut would compile but ask for the wrong data.
        return RetrofitClient.getInstance().getQuestionApi().getRankingList(page, pageSize, type, clazz , period, cut);
    }
}
