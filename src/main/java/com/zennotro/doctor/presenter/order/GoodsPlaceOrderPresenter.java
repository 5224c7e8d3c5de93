/*
 * Turns order actions from a goods screen into server requests and sends each reply back to the
 * attached view. Every request method first checks that a view is attached, then builds a
 * parameter map or passes an id and asks the model for an Observable. It subscribes with an
 * observer that shows loading on subscribe, dispatches on the response flag in onNext, hands
 * failures to dealErrorResponse and hides loading on completion. The two list-building entry
 * points lead into goodsPlaceOrder(List, String), and payOrder(String) leads into payOrder(String,
 * Integer).
 */
package com.zennotro.doctor.presenter.order;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.order.GoodsPlaceOrderContract;
import com.zennotro.doctor.entity.order.CancelOrderBean;
import com.zennotro.doctor.entity.order.GoodsOrderBean;
import com.zennotro.doctor.entity.order.PlaceOrderBean;
import com.zennotro.doctor.entity.order.SpecificationBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.order.GoodsPlaceOrderModel;
import com.zennotro.doctor.util.CollectionUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class GoodsPlaceOrderPresenter extends BasePresenter<GoodsPlaceOrderContract.View> implements GoodsPlaceOrderContract.Presenter {

    /**
     * Created once per presenter and used by every request in this class, so changing the data
     * source only touches this field.
     */
    private final GoodsPlaceOrderContract.Model model = new GoodsPlaceOrderModel();

    /**
     * Wraps each id in a SpecificationBean whose second constructor argument is fixed at 1, then
     * places them as one order; for example ["a","b"] becomes [(a,1),(b,1)], and duplicate ids are
     * not merged, so ["a","a"] sends two entries.
     */
    public void placeOrder(List<String> specificationIds, String agentCode) {
        // When CollectionUtil reports the list empty, nothing is sent and the view gets no
        // callback at all, not even showLoading.
        if (CollectionUtil.isEmpty(specificationIds)) {
            return;
        }
        List<SpecificationBean> l = new ArrayList<>();
        for (int i = 0; i < specificationIds.size(); i++) {
            SpecificationBean bean = new SpecificationBean(specificationIds.get(i), 1);
            l.add(bean);
        }
        goodsPlaceOrder(l, agentCode);
    }

    /**
     * Single-id shortcut that builds a one-element list with the same fixed 1 and delegates;
     * unlike placeOrder it has no emptiness check on its input.
     */
    public void goodsPlaceOrder(String specificationId, String agentCode) {
        List<SpecificationBean> list = new ArrayList<>();
        list.add(new SpecificationBean(specificationId, 1));
        goodsPlaceOrder(list, agentCode);
    }

    @Override
    public void goodsPlaceOrder(List<SpecificationBean> specificationList, String agentCode) {
        // With no attached view the call is dropped without a request, since every callback below
        // goes through mView.
        if (!isViewAttached()) {
            return;
        }
        // HashMap accepts null values, so a null agentCode is still put under its key; how it ends
        // up in the body is decided by HttpUtils.createRequestBody.
        Map<String, Object> params = new HashMap<>();
        params.put("agentCode", agentCode);
        params.put("specificationList", specificationList);
        RequestBody requestBody = HttpUtils.createRequestBody(params);
        Observable<BaseResponse<GoodsOrderBean>> obs = model.goodsPlaceOrder(requestBody);
        // Nothing is sent until subscribe runs; the RxScheduler transformer and the view's
        // bindAutoDispose are applied first, so the request runs under whatever scheduling and
        // disposal they set up.
        obs.compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<GoodsOrderBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<GoodsOrderBean> bean) {
                        // Flag 0 delivers the order data, flag 100114 is sent to onNotStock with
                        // the server message, and any other flag goes to onError; a new flag case
                        // must go before the final else to be reached.
                        if (bean.getFlag() == 0) {
                            mView.onGoodsPlaceOrderSuccess(bean.getData());
                        } else if (bean.getFlag() == 100114) {
                            mView.onNotStock(bean.getMessage());
                        } else {
                            mView.onError(bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed stream skips onNext and onComplete, so this observer does not
                        // call hideLoading on that path; any loading cleanup there depends on
                        // dealErrorResponse.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void getOrderDetail(String orderId) {
        if (!isViewAttached()) {
            return;
        }
        Observable<BaseResponse<GoodsOrderBean>> obs = model.getOrderDetail(orderId);
        obs.compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<GoodsOrderBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<GoodsOrderBean> bean) {
                        if (bean.getFlag() == 0) {
                            mView.onGoodsPlaceOrderSuccess(bean.getData());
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

    /**
     * Fills in payway 1 and delegates to the two-argument overload.
     */
    @Override
    public void payOrder(String orderId) {
        payOrder(orderId, 1);
    }

    public void payOrder(String orderId, Integer payway) {
        if (!isViewAttached()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("payway", payway);
        RequestBody requestBody = HttpUtils.createRequestBody(params);
        Observable<BaseResponse<PlaceOrderBean>> obs = model.payOrder(requestBody);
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
                            mView.onPaySuccess(bean.getData());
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
                        // The stream completes after onNext whatever the flag, so
                        // onPayCompleteView runs after hideLoading both on success and after a
                        // non-zero flag's onError, but not when the stream fails.
                        mView.hideLoading();
                        mView.onPayCompleteView();
                    }
                });
    }

    @Override
    public void getCancelOrderReason() {
        if (!isViewAttached()) {
            return;
        }
        Observable<BaseResponse<List<CancelOrderBean>>> obs = model.getCancelOrderReason();
        obs.compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<CancelOrderBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<CancelOrderBean>> bean) {
                        if (bean.getFlag() == 0) {
                            mView.onGetCancelOrderReasonSuccess(bean.getData());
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
    public void cancelOrder(String orderId, Integer cancelType, String cancelReason) {
        if (!isViewAttached()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("cancelType", cancelType);
        params.put("cancelReason", cancelReason);
        RequestBody requestBody = HttpUtils.createRequestBody(params);
        Observable<BaseResponse<String>> obs = model.cancelOrder(requestBody);
        obs.compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> bean) {
                        // The String returned on success is not used; the view only learns that
                        // cancelling succeeded.
                        if (bean.getFlag() == 0) {
                            mView.onCancelOrderSuccess();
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
