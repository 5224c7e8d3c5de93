/*
 * MVP contract for the user's orders: it loads pages of orders filtered by status, pays an
 * existing order and reloads one order's detail, reporting each result, errors and loading state
 * to the View.
 */
package com.zennotro.doctor.contract.order;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.order.GoodsOrderBean;
import com.zennotro.doctor.entity.order.PlaceOrderBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

public interface MineOrderContract {

    interface Model {

        /**
         * Boxed Integer parameters allow a null filter or paging value; orderType is taken here
         * but not by the Presenter's getOrderList.
         */
        Observable<BaseResponse<ListAndTotalResponse<GoodsOrderBean>>> getOrderList(Integer orderStatus, Integer pageNum, Integer pageSize, Integer orderType);

        Observable<BaseResponse<PlaceOrderBean>> payOrder(RequestBody body, int payType);

        Observable<BaseResponse<GoodsOrderBean>> getOrderDetail(String orderId);

    }


    interface View extends BaseView {

        void onOrderListSuccess(int total, List<GoodsOrderBean> orderList);

        void onPaySuccess(PlaceOrderBean placeOrderBean);

        void onOrderDetailSuccess(GoodsOrderBean goodsOrderBean);

        void onError(String error);

        void showLoading();

        void hideLoading();

    }


    interface Presenter {

        void getOrderList(Integer orderStatus, Integer pageNum, Integer pageSize);

        /**
         * The Presenter takes the whole order, while the Model needs a RequestBody and a separate
         * int payType.
         */
        void payOrder(GoodsOrderBean goodsOrderBean);

        void getOrderDetail(String orderId);

    }

}
