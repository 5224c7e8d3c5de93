/*
 * Places a balance order and pays a VIP order, then checks payment status with separate calls for
 * ordinary and VIP orders, all through the general API. Each status check returns an Integer code
 * inside a BaseResponse, and the meaning of that code is not defined in this class.
 */
package com.zennotro.doctor.model.order;

import com.zennotro.doctor.contract.order.PlaceOrderContract;
import com.zennotro.doctor.entity.order.PlaceOrderBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class PlaceOrderModel implements PlaceOrderContract.Model {
    @Override
    public Observable<BaseResponse<PlaceOrderBean>> balancePlaceOrder(RequestBody requestBody) {
        return RetrofitClient.getInstance().getApi().balancePlaceOrder(requestBody);
    }

    @Override
    public Observable<BaseResponse<PlaceOrderBean>> vipPayOrder(RequestBody requestBody) {
        return RetrofitClient.getInstance().getApi().vipPayOrder(requestBody);
    }

    @Override
    public Observable<BaseResponse<Integer>> checkOrderPayStatus(String orderId) {
        return RetrofitClient.getInstance().getApi().checkOrderPayStatus(orderId);
    }

    @Override
    public Observable<BaseResponse<Integer>> checkVipOrderPayStatus(String orderId) {
        // This call and checkOrderPayStatus hit different API methods, so an order id must be
        // checked with the call that matches how the order was paid.
        return RetrofitClient.getInstance().getApi().checkVipOrderPayStatus(orderId);
    }
}
