/*
 * Lists the user's orders page by page by status and type, reads one order's detail, and pays an
 * order, choosing the payment call from the order type. All calls go to the general API from
 * RetrofitClient, and no state is kept.
 */
package com.zennotro.doctor.model.order;

import com.zennotro.doctor.contract.order.MineOrderContract;
import com.zennotro.doctor.entity.order.GoodsOrderBean;
import com.zennotro.doctor.entity.order.PlaceOrderBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class MineOrderModel implements MineOrderContract.Model {
    @Override
    public Observable<BaseResponse<ListAndTotalResponse<GoodsOrderBean>>> getOrderList(Integer status, Integer type, Integer pageNum, Integer pageSize) {
        // The boxed Integer arguments pass through as given, null included.
        return RetrofitClient.getInstance().getApi().getOrderList(status, type, pageNum, pageSize);
    }

    @Override
    public Observable<BaseResponse<PlaceOrderBean>> payOrder(RequestBody requestBody, int type) {
        // type 8 is a VIP order, everything else goes through the goods payment
        if (type == 8) {
            // For example, type 8 goes to vipPayOrder, while 1, 0 or any other value falls through
            // to goodsPayOrder. The same body is sent either way.
            return RetrofitClient.getInstance().getApi().vipPayOrder(requestBody);
        }
        return RetrofitClient.getInstance().getApi().goodsPayOrder(requestBody);
    }

    @Override
    public Observable<BaseResponse<GoodsOrderBean>> getOrderDetail(String orderId) {
        return RetrofitClient.getInstance().getApi().getOrderDetail(orderId);
    }
}
