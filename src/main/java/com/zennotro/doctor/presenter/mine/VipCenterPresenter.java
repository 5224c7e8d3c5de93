/*
 * Loads VIP recharge cards and VIP equity items, and places a VIP order for a chosen card. Each
 * public method checks that a view is attached, runs one model request through the same Rx chain,
 * and reports the reply to a method of the view. Loading is shown on subscribe and hidden on
 * completion, and stream errors go to the inherited dealErrorResponse. A reply counts as success
 * only when its flag is 0.
 */
package com.zennotro.doctor.presenter.mine;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.order.VipCenterContract;
import com.zennotro.doctor.entity.order.GoodsOrderBean;
import com.zennotro.doctor.entity.pay.VipEquityBean;
import com.zennotro.doctor.entity.pay.VipRechargeBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.order.VipCenterModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class VipCenterPresenter extends BasePresenter<VipCenterContract.View> implements VipCenterContract.Presenter {

    private final VipCenterContract.Model model;
    public VipCenterPresenter() {
        model = new VipCenterModel();
    }

    @Override
    public void getVipRechargeCardList() {
        // Returns with no request and no loading view when no view is attached, since each
        // callback below uses mView.
        if (!isViewAttached()) {
            return;
        }
        // The model's Observable goes through the shared RxScheduler transformer and the view's
        // bindAutoDispose before subscribe, the same chain used by every request in this class.
        model.getVipRechargeCardList()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<VipRechargeBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<VipRechargeBean>> response) {
                        // Any flag other than 0 sends the server message to onError; the stream
                        // still completes, so hideLoading still runs.
                        if (response.getFlag() == 0) {
                            mView.onVipRechargeCardSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete does not run after onError, so hiding the loading view on
                        // this path depends on dealErrorResponse.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void getVipEquityList() {
        if (!isViewAttached()) {
            return;
        }
        // Same flow as the recharge card list; the equity list goes to onVipEquityListSuccess.
        model.getVipEquityList()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<VipEquityBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<VipEquityBean>> response) {
                        if (response.getFlag() == 0) {
                            mView.onVipEquityListSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void vipPlaceOrder(String cardId) {
        // Orders with no invitation code by passing null to the two-argument overload.
        vipPlaceOrder(cardId, null);
    }

    public void vipPlaceOrder(String cardId, String invitationCode) {
        if (!isViewAttached()) {
            return;
        }
        // Both keys are always put in the map, so invitationCode is present as null when none was
        // given; HttpUtils builds the body from this map.
        HashMap<String, Object> map = new HashMap<>();
        map.put("cardId", cardId);
        map.put("invitationCode", invitationCode);
        RequestBody requestBody = HttpUtils.createRequestBody(map);
        model.vipPlaceOrder(requestBody)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<GoodsOrderBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<GoodsOrderBean> response) {
                        if (response.getFlag() == 0) {
                            // The order returned by the server goes to the view as it came.
                            mView.onVipPlaceOrderSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
