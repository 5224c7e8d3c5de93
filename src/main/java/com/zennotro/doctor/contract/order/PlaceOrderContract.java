/*
 * MVP contract for paying an order and checking its result: the Model places a balance or VIP
 * order and checks the pay status of either kind, and the View receives the order or the status
 * code.
 */
package com.zennotro.doctor.contract.order;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.order.PlaceOrderBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public interface PlaceOrderContract {

    interface Model {

        Observable<BaseResponse<PlaceOrderBean>> balancePlaceOrder(RequestBody body);

        Observable<BaseResponse<PlaceOrderBean>> vipPayOrder(RequestBody body);

        Observable<BaseResponse<Integer>> checkOrderPayStatus(String id);

        Observable<BaseResponse<Integer>> checkVipOrderPayStatus(String id);
    }


    interface View extends BaseView {

        void onPlaceOrderSuccess(PlaceOrderBean mPlaceOrderBean);

        void onVipPayOrderSuccess(PlaceOrderBean mPlaceOrderBean);

        /**
         * Both status checks report through this one callback, so the View cannot tell which check
         * produced payStatus.
         */
        void onCheckOrderPayStatus(Integer payStatus);

        void onError(String error);

        void showLoading();

        void hideLoading();

    }


    interface Presenter {

        /**
         * router and id are boxed Integers and may be null.
         */
        void balancePlaceOrder(Integer router, Integer id);

        void checkOrderPayStatus(String orderId);

        void vipPayOrder(String orderId, Integer payType);

        void checkVipOrderPayStatus(String orderId);
    }

}
