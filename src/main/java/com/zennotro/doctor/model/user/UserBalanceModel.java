/*
 * Reads the user's balance and the list of recharge amounts, two independent no-argument calls on
 * the general API that share no state and may run in either order.
 */
package com.zennotro.doctor.model.user;

import com.zennotro.doctor.contract.user.UserBalanceContract;
import com.zennotro.doctor.entity.user.RechargeAmountBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;
import com.zennotro.doctor.login.bean.UserBalanceBean;

import io.reactivex.rxjava3.core.Observable;

public class UserBalanceModel implements UserBalanceContract.Model {

    @Override
    public Observable<BaseResponse<UserBalanceBean>> getUserBalance() {
        return RetrofitClient.getInstance().getApi().getUserBalance();
    }

    @Override
    public Observable<BaseResponse<RechargeAmountBean>> getRechargeAmountList() {
        // Returns a single RechargeAmountBean, not a List.
        return RetrofitClient.getInstance().getApi().getRechargeAmountList();
    }
}
