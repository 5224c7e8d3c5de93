/*
 * Serves the withdrawal screen through four requests: the amount available to withdraw,
 * explanation lines as a list of strings, the withdrawal itself, and a tax calculation for a given
 * amount. Each request has its own view callback. Every amount is a boxed Integer, on both the
 * presenter and the model side.
 */
package com.zennotro.doctor.contract.agent;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

/**
 * 说明：提现
 */
public interface WithDrawAmountContract {

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void showLoading();

        @Override
        void onError(String msg);

        void onWithDrawAmountSuccess(Integer result);

        void onWithDrawExplainSuccess(List<String> result);

        void onWithDrawSuccess(Integer result);

        void onCalculateTaxSuccess(Integer result);
    }

    interface Presenter {
        void getWithDrawAmount();

        void getWithDrawExplain();

        /**
         * amount and verifyCode are packed into one RequestBody before they reach the model.
         * getCalculateTax, by contrast, passes its amount straight through.
         */
        void withDrawAmount(Integer amount, String verifyCode);

        void getCalculateTax(Integer amount);
    }

    interface Model {
        Observable<BaseResponse<Integer>> getWithDrawAmount();

        Observable<BaseResponse<List<String>>> getWithDrawExplain();

        Observable<BaseResponse<Integer>> withDrawAmount(RequestBody param);

        Observable<BaseResponse<Integer>> getCalculateTax(Integer amount);
    }
}
