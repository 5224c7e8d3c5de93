/*
 * Loads one exchange code record by id through the general API.
 */
package com.zennotro.doctor.model.mine;

import com.zennotro.doctor.contract.mine.ExchangeDetailContract;
import com.zennotro.doctor.entity.mine.ExchangeCodeBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class ExchangeDetailModel implements ExchangeDetailContract.Model {
    @Override
    public Observable<BaseResponse<ExchangeCodeBean>> getExchangeDetail(Integer id) {
        // The id is a boxed Integer that is passed on as is. This class does no null check before
        // the request.
        return RetrofitClient.getInstance().getApi().getExchangeDetail(id);
    }
}
