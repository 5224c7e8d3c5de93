/*
 * MVP contract for the user's balance and the recharge amount options. These are two separate
 * no-argument requests, each with its own success callback.
 */
package com.zennotro.doctor.contract.user;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.user.RechargeAmountBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.login.bean.UserBalanceBean;

import io.reactivex.rxjava3.core.Observable;

/**
 * @describe 用户余额协议
 */
public interface UserBalanceContract {

    interface Model {
        Observable<BaseResponse<UserBalanceBean>> getUserBalance();
        Observable<BaseResponse<RechargeAmountBean>> getRechargeAmountList();
    }

    interface View extends BaseView {
        void onUserBalanceSuccess(UserBalanceBean balance);
        /**
         * The parameter is named amountList but holds a single RechargeAmountBean.
         */
        void onRechargeAmountSuccess(RechargeAmountBean amountList);
        
        @Override
        void onError(String message);
        
        @Override
        void showLoading();
        
        @Override
        void hideLoading();
    }

    /**
     * The two methods take no parameters, so neither depends on the other's result through this
     * interface.
     */
    interface Presenter {
        void getUserBalance();
        void getRechargeAmountList();
    }
}
