/*
 * Makes the same paged order-list request as MineOrderModel. Its first argument is named
 * statusList, but it is still a single Integer passed through as given.
 */
package com.zennotro.doctor.model.order;

import com.zennotro.doctor.contract.order.OrderCountContract;
import com.zennotro.doctor.entity.order.GoodsOrderBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class OrderCountModel implements OrderCountContract.Model {
    @Override
    public Observable<BaseResponse<ListAndTotalResponse<GoodsOrderBean>>> getOrderList(Integer statusList, Integer type, Integer pageNum, Integer pageSize) {
        // Arguments go to getOrderList in the same order: status, type, page number, page size.
        return RetrofitClient.getInstance().getApi().getOrderList(statusList, type, pageNum, pageSize);
    }
}
