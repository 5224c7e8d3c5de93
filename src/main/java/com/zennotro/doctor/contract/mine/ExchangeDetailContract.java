/*
 * Loads one exchange code record by its Integer id; the id has the same type on the Presenter and
 * the Model, and the View receives an ExchangeCodeBean.
 */
package com.zennotro.doctor.contract.mine;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.mine.ExchangeCodeBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * 兑充码详情相关接口
 */
public interface ExchangeDetailContract {
    interface Model {
        /**
         * Takes a boxed Integer, so callers may pass null.
         */
        Observable<BaseResponse<ExchangeCodeBean>> getExchangeDetail(Integer id);
    }

    interface Presenter {
        void getExchangeDetail(Integer id);
    }

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(String msg);

        @Override
        void showLoading();

        /**
         * 兑充码详情成功
         */
        void onExchangeDetailSuccess(ExchangeCodeBean exchangeCodeBean);
    }
}
