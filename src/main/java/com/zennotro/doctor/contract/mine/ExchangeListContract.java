/*
 * Fetches the list of exchange code records in one call with no paging arguments. The Model
 * returns a plain List in a BaseResponse rather than a ListAndTotalResponse, and the View receives
 * that same list type.
 */
package com.zennotro.doctor.contract.mine;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.mine.ExchangeCodeBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * 兑充码列表相关接口
 */
public interface ExchangeListContract {
    interface Model {
        Observable<BaseResponse<List<ExchangeCodeBean>>> getExchangeList();
    }

    interface Presenter {
        void getExchangeList();
    }

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(String msg);

        @Override
        void showLoading();

        /**
         * 兑充码列表成功
         */
        void onExchangeListSuccess(List<ExchangeCodeBean> exchangeCodeBeans);
    }
}
