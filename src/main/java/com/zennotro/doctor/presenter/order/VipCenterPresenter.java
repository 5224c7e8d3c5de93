/*
 * Presents the VIP center screen: it loads the recharge card list and the equity list, and places
 * a VIP order for a chosen card. Each request first checks that a view is attached, then takes an
 * Observable from VipCenterModel, applies RxScheduler.Obs_io_main() and ties the subscription to
 * the view through bindAutoDispose(). All three observers work the same way: showLoading on
 * subscribe, the success callback only when the response flag is 0, the server message to onError
 * for any other flag, dealErrorResponse for a thrown error, and hideLoading on completion.
 */
package com.zennotro.doctor.presenter.order;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.order.VipCenterContract;
import com.zennotro.doctor.entity.order.GoodsOrderBean;
import com.zennotro.doctor.entity.pay.VipEquityBean;
import com.zennotro.doctor.entity.pay.VipRechargeBean;
import com.zennotro.doctor.http.bean.BaseResponse;
import com.zennotro.doctor.http.util.HttpUtils;
import com.zennotro.doctor.http.util.RxScheduler;
import com.zennotro.doctor.model.order.VipCenterModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class VipCenterPresenter extends BasePresenter<VipCenterContract.View>
        implements VipCenterContract.Presenter {

    /**
     * Created once per presenter and used by every request; because it is final, an instance keeps
     * the same model for its whole lifetime.
     */
    private final VipCenterContract.Model model = new VipCenterModel();

    @Override
    public void getVipRechargeCardList() {
        // With no attached view there is nowhere to deliver results, so the request is never
        // started and the call returns without any callback.
        if (!isViewAttached()) {
            return;
        }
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
                        // A flag of 0 is the only value treated as success; a flag of 1, for
                        // example, sends response.getMessage() to mView.onError instead of the
                        // card list.
                        if (response.getFlag() == 0) {
                            mView.onVipRechargeCardSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors thrown by the stream, as opposed to a non-zero flag in a
                        // delivered response, go to the base presenter's handler.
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

    /**
     * Single-argument form required by the contract; it places the order with no invitation code
     * by passing null.
     */
    @Override
    public void vipPlaceOrder(String cardId) {
        vipPlaceOrder(cardId, null);
    }

    public void vipPlaceOrder(String cardId, String invitationCode) {
        if (!isViewAttached()) {
            return;
        }
        // The map holds both keys even when invitationCode is null, since HashMap accepts a null
        // value; HttpUtils.createRequestBody then turns the map into the request body.
        HashMap<String, Object> params = new HashMap<>();
        params.put("cardId", cardId);
        params.put("invitationCode", invitationCode);
        RequestBody body = HttpUtils.createRequestBody(params);
        model.vipPlaceOrder(body)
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
