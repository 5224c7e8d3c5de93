/*
 * MVP contract for the goods order flow: placing an order, paying it, loading its detail and
 * cancelling it with a reason picked from a list the Model fetches. Each Model call emits a
 * BaseResponse that matches one View success callback, while errors, stock shortages and loading
 * state have their own View methods.
 */
package com.zennotro.doctor.contract.order;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.order.CancelOrderBean;
import com.zennotro.doctor.entity.order.GoodsOrderBean;
import com.zennotro.doctor.entity.order.PlaceOrderBean;
import com.zennotro.doctor.entity.order.SpecificationBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

public interface GoodsPlaceOrderContract {

    interface Model {

        Observable<BaseResponse<GoodsOrderBean>> goodsPlaceOrder(RequestBody body);

        /**
         * Payment yields a PlaceOrderBean, a different type from the GoodsOrderBean returned when
         * the order is placed.
         */
        Observable<BaseResponse<PlaceOrderBean>> payOrder(RequestBody body);

        Observable<BaseResponse<String>> cancelOrder(RequestBody body);

        Observable<BaseResponse<List<CancelOrderBean>>> getCancelOrderReason();

        Observable<BaseResponse<GoodsOrderBean>> getOrderDetail(String orderId);
    }


    interface View extends BaseView {

        void onGoodsPlaceOrderSuccess(GoodsOrderBean mGoodsOrderBean);

        void onPaySuccess(PlaceOrderBean placeOrderBean);

        /**
         * Has no matching Model call or Presenter method in this contract.
         */
        void onPayCompleteView();

        void onOrderDetailSuccess(GoodsOrderBean mGoodsOrderBean);

        void onCancelOrderSuccess();

        void onGetCancelOrderReasonSuccess(List<CancelOrderBean> cancelOrderBeanList);

        void onError(String error);

        void showLoading();

        void hideLoading();

        /**
         * Carries a message for a stock shortage, kept apart from the general onError.
         */
        void onNotStock(String toastMsg);
    }


    interface Presenter {

        void goodsPlaceOrder(List<SpecificationBean> mSpecList, String inputRemark);

        void payOrder(String mGoodsOrderBeanId);

        /**
         *
         * @param orderId 订单号
         * @param id 取消原因
         * @param remark 原因描述
         */
        void cancelOrder(String orderId, Integer id, String remark);

        void getCancelOrderReason();

        void getOrderDetail(String mGoodsOrderBeanId);
    }

}
