/*
 * Loads a virtual goods item's detail and its total price for chosen objects. The detail and the
 * price are separate Model requests, each with its own success callback on the View.
 */
package com.zennotro.doctor.contract.goods;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.home.HomeVirtualBean;
import com.zennotro.doctor.entity.home.VirtualVideoTotalPriceBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

public interface VirtualDetailContract {

    /**
     * getVirtualTotalPrice takes an okhttp3 RequestBody that has already been built, while the
     * Presenter's counterpart takes a virtual id and a list of object ids.
     */
    interface Model {

        //虚拟商品详情
        Observable<BaseResponse<HomeVirtualBean>> getVirtualSystemDetail(String virtualId);

        //虚拟总价格
        Observable<BaseResponse<VirtualVideoTotalPriceBean>> getVirtualTotalPrice(RequestBody body);
    }

    /**
     * The detail and the price arrive through different callbacks, so either may come first.
     */
    interface View extends BaseView {

        @Override
        void showLoading();

        @Override
        void hideLoading();

        @Override
        void onError(String errMessage);

        //虚拟商品详情 成功
        void onVirtualSystemDetailSuccess(HomeVirtualBean data);

        //虚拟价格详情 成功
        void onVirtualTotalPriceSuccess(VirtualVideoTotalPriceBean data);
    }

    interface Presenter {

        //虚拟商品详情
        void getVirtualSystemDetail(String virtualId);

        //虚拟总价格
        void getVirtualTotalPrice(String virtualId, List<String> objectIds);
    }
}
