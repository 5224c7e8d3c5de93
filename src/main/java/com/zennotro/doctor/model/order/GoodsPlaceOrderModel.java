/*
 * Wraps the general API's calls for goods orders: placing an order, reading an order's detail,
 * paying, listing cancel reasons and cancelling. Placing and reading detail return a
 * GoodsOrderBean, while paying returns a PlaceOrderBean. The class keeps no state and enforces no
 * order of calls.
 */
package com.zennotro.doctor.model.order;

import com.zennotro.doctor.contract.order.GoodsPlaceOrderContract;
import com.zennotro.doctor.entity.order.CancelOrderBean;
import com.zennotro.doctor.entity.order.GoodsOrderBean;
import com.zennotro.doctor.entity.order.PlaceOrderBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

public class GoodsPlaceOrderModel implements GoodsPlaceOrderContract.Model {
    @Override
    public Observable<BaseResponse<GoodsOrderBean>> goodsPlaceOrder(RequestBody requestBody) {
        return RetrofitClient.getInstance().getApi().goodsPlaceOrder(requestBody);
    }

    @Override
    public Observable<BaseResponse<GoodsOrderBean>> getOrderDetail(String orderId) {
        return RetrofitClient.getInstance().getApi().getOrderDetail(orderId);
    }

    @Override
    public Observable<BaseResponse<PlaceOrderBean>> payOrder(RequestBody requestBody) {
        // payOrder maps to goodsPayOrder, the same call MineOrderModel makes for any order type
        // other than 8.
        return RetrofitClient.getInstance().getApi().goodsPayOrder(requestBody);
    }

    @Override
    public Observable<BaseResponse<List<CancelOrderBean>>> getCancelOrderReason() {
        return RetrofitClient.getInstance().getApi().getCancelOrderReason();
    }

    @Override
    public Observable<BaseResponse<String>> cancelOrder(RequestBody requestBody) {
        return RetrofitClient.getInstance().getApi().cancelOrder(requestBody);
    }
}
