/*
 * Handles balance top-up orders, VIP order payment and payment-status checks, relaying each server
 * reply to the attached view. Each method returns early when no view is attached, otherwise builds
 * a request body or passes an order id and subscribes to the model Observable. It shows loading on
 * subscribe, routes flag 0 to a success callback and any other flag to onError, sends failures to
 * dealErrorResponse and hides loading on completion. The two status checks differ only in the
 * model call and share one view callback.
 */
package com.zennotro.doctor.presenter.order;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.order.PlaceOrderContract;
import com.zennotro.doctor.entity.order.PlaceOrderBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.order.PlaceOrderModel;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class PlaceOrderPresenter extends BasePresenter<PlaceOrderContract.View> implements PlaceOrderContract.Presenter {

    private final PlaceOrderContract.Model model = new PlaceOrderModel();

    @Override
    public void balancePlaceOrder(Integer amountRecharge, Integer payway) {
        if (!isViewAttached()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("amountRecharge", amountRecharge);
        params.put("payway", payway);
        RequestBody requestBody = HttpUtils.createRequestBody(params);
        Observable<BaseResponse<PlaceOrderBean>> obs = model.balancePlaceOrder(requestBody);
        obs.compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<PlaceOrderBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<PlaceOrderBean> bean) {
                        if (bean.getFlag() == 0) {
                            mView.onPlaceOrderSuccess(bean.getData());
                        } else {
                            mView.onError(bean.getMessage());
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
    public void vipPayOrder(String orderId, Integer payway) {
        if (!isViewAttached()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("payway", payway);
        RequestBody requestBody = HttpUtils.createRequestBody(params);
        Observable<BaseResponse<PlaceOrderBean>> obs = model.vipPayOrder(requestBody);
        obs.compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<PlaceOrderBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<PlaceOrderBean> bean) {
                        if (bean.getFlag() == 0) {
                            mView.onVipPayOrderSuccess(bean.getData());
                        } else {
                            mView.onError(bean.getMessage());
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
    public void checkOrderPayStatus(String orderId) {
        if (!isViewAttached()) {
            return;
        }
        Observable<BaseResponse<Integer>> obs = model.checkOrderPayStatus(orderId);
        obs.compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<Integer> bean) {
                        // A null data value on flag 0 reaches the view as null.
                        if (bean.getFlag() == 0) {
                            mView.onCheckOrderPayStatus(bean.getData());
                        } else {
                            mView.onError(bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        // Loading is hidden only on completion; on a failed stream this observer
                        // does not call hideLoading itself.
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void checkVipOrderPayStatus(String orderId) {
        if (!isViewAttached()) {
            return;
        }
        Observable<BaseResponse<Integer>> obs = model.checkVipOrderPayStatus(orderId);
        obs.compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<Integer> bean) {
                        if (bean.getFlag() == 0) {
                            mView.onCheckOrderPayStatus(bean.getData());
                        } else {
                            mView.onError(bean.getMessage());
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
