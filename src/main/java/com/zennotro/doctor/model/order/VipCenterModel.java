/*
 * Loads the VIP recharge card list and the VIP equity list, and places a VIP order, all through
 * the general API.
 */
package com.zennotro.doctor.model.order;

import com.zennotro.doctor.contract.order.VipCenterContract;
import com.zennotro.doctor.entity.order.GoodsOrderBean;
import com.zennotro.doctor.entity.pay.VipEquityBean;
import com.zennotro.doctor.entity.pay.VipRechargeBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

public class VipCenterModel implements VipCenterContract.Model {
    @Override
    public Observable<BaseResponse<List<VipRechargeBean>>> getVipRechargeCardList() {
        // The API call is named getBaseMemberCardList, and its result is typed as a list of
        // VipRechargeBean.
        return RetrofitClient.getInstance().getApi().getBaseMemberCardList();
    }

    @Override
    public Observable<BaseResponse<List<VipEquityBean>>> getVipEquityList() {
        return RetrofitClient.getInstance().getApi().getBaseMemberEquityList();
    }

    @Override
    public Observable<BaseResponse<GoodsOrderBean>> vipPlaceOrder(RequestBody requestBody) {
        // Placing a VIP order returns a GoodsOrderBean, the same type that goods orders return.
        return RetrofitClient.getInstance().getApi().vipPlaceOrder(requestBody);
    }
}
