/*
 * Redeems an exchange code. The Presenter takes the code and a channel, while the Model takes them
 * packed into a RequestBody. onCodeExchangeSuccess takes an Integer, the same type the Model's
 * response carries.
 */
package com.zennotro.doctor.contract.mine;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

/**
 * 兑换码兑充相关接口
 */
public interface ExchangeContract {
    interface Model {

        /**
         * 兑换码兑充
         */
        Observable<BaseResponse<Integer>> codeExchange(RequestBody requestBody);

    }

    interface Presenter {

        /**
         * 兑换码兑充
         */
        void codeExchange(String code, String channel);

    }

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(String msg);

        @Override
        void showLoading();

        /**
         * 兑换码兑充成功
         */
        void onCodeExchangeSuccess(Integer success);


    }
}
