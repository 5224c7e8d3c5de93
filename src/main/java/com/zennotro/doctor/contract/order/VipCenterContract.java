/*
 * MVP contract for the VIP centre: it loads the list of VIP equities and the list of recharge
 * cards, and places a VIP order from the chosen id, with each result passed to a matching View
 * callback.
 */
package com.zennotro.doctor.contract.order;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.order.GoodsOrderBean;
import com.zennotro.doctor.entity.pay.VipEquityBean;
import com.zennotro.doctor.entity.pay.VipRechargeBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

public interface VipCenterContract {

    interface Model {

        Observable<BaseResponse<List<VipEquityBean>>> getVipEquityList();

        /**
         * A VIP order comes back as a GoodsOrderBean, the same type the goods order flow uses.
         */
        Observable<BaseResponse<GoodsOrderBean>> vipPlaceOrder(RequestBody body);

        Observable<BaseResponse<List<VipRechargeBean>>> getVipRechargeCardList();
    }


    interface View extends BaseView {

        void onVipEquityListSuccess(List<VipEquityBean> vipEquityBeanList);

        void onVipPlaceOrderSuccess(GoodsOrderBean mGoodsOrderBean);

        void onVipRechargeCardSuccess(List<VipRechargeBean> vipRechargeBeanList);

        void onError(String error);

        void showLoading();

        void hideLoading();

    }


    interface Presenter {

        void getVipEquityList();

        /**
         * Takes only the selected id as a String, while the Model call needs a RequestBody.
         */
        void vipPlaceOrder(String mSelectVipId);

        void getVipRechargeCardList();

    }

}
