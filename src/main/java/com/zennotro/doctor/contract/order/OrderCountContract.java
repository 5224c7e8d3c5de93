/*
 * MVP contract for counting orders: it reuses the paged order-list request, but the View is given
 * only the total, not the orders.
 */
package com.zennotro.doctor.contract.order;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.order.GoodsOrderBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

public interface OrderCountContract {

    interface Model {

        Observable<BaseResponse<ListAndTotalResponse<GoodsOrderBean>>> getOrderList(Integer orderStatus, Integer pageNum, Integer pageSize, Integer orderType);

    }


    interface View extends BaseView {

        void onOrderListSuccess(int total);

        void onError(String error);

        void showLoading();

        void hideLoading();

    }


    interface Presenter {

        /**
         * No arguments: the status, paging and type values for the Model are not set by the
         * caller.
         */
        void getOrderCount();

    }

}
