/*
 * Loads the user's exchange code records as a plain list through the general API.
 */
package com.zennotro.doctor.model.mine;

import com.zennotro.doctor.contract.mine.ExchangeListContract;
import com.zennotro.doctor.entity.mine.ExchangeCodeBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class ExchangeListModel implements ExchangeListContract.Model {
    @Override
    public Observable<BaseResponse<List<ExchangeCodeBean>>> getExchangeList() {
        // Unlike the paged lists elsewhere, this call sends no page or pageSize, so the whole list
        // comes back in one response.
        return RetrofitClient.getInstance().getApi().getExchangeList();
    }
}
