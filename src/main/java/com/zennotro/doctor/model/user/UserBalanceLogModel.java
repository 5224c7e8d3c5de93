/*
 * Fetches pages of balance change records from the general API's getBalanceChangeLog, answered as
 * a list plus total.
 */
package com.zennotro.doctor.model.user;

import com.zennotro.doctor.contract.user.UserBalanceLogContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;
import com.zennotro.doctor.login.bean.UserBalanceLogBean;

import io.reactivex.rxjava3.core.Observable;

public class UserBalanceLogModel implements UserBalanceLogContract.Model {

    /**
     * orderType goes out as the type, then the paging values, nulls included.
     */
    @Override
    public Observable<BaseResponse<ListAndTotalResponse<UserBalanceLogBean>>> getUserBalanceLog(Integer pageNum, Integer pageSize, Integer orderType) {
        // Example: a call with pageNum 1, pageSize 20, orderType 2 goes out as (2, 1, 20).
        return RetrofitClient.getInstance().getApi().getBalanceChangeLog(orderType, pageNum, pageSize);
    }
}
