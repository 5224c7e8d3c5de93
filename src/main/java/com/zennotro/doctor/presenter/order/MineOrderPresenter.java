/*
 * Loads a paged list of the user's orders and a single order's detail, and starts payment for an
 * order taken from that list, sending each reply to the attached view. Every method checks
 * isViewAttached first and then subscribes to a model Observable. Each observer shows loading on
 * subscribe, dispatches on the response flag, passes failures to dealErrorResponse and hides
 * loading on completion. The three-argument getOrderList fills in a page size of 15 and delegates
 * to the four-argument one.
 */
package com.zennotro.doctor.presenter.order;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.order.MineOrderContract;
import com.zennotro.doctor.entity.order.GoodsOrderBean;
import com.zennotro.doctor.entity.order.PlaceOrderBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.order.MineOrderModel;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class MineOrderPresenter extends BasePresenter<MineOrderContract.View> implements MineOrderContract.Presenter {

    private final MineOrderContract.Model model = new MineOrderModel();

    @Override
    public void getOrderList(Integer type, Integer pageNum, Integer status) {
        getOrderList(type, 15, pageNum, status);
    }

    public void getOrderList(Integer type, Integer pageSize, Integer pageNum, Integer status) {
        if (!isViewAttached()) {
            return;
        }
        // Arguments go to the model in the order type, pageSize, pageNum, status; null values are
        // forwarded as they are.
        Observable<BaseResponse<ListAndTotalResponse<GoodsOrderBean>>> obs = model.getOrderList(type, pageSize, pageNum, status);
        obs.compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<GoodsOrderBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<GoodsOrderBean>> bean) {
                        // On flag 0, getData is expected to be non-null, and the total is passed
                        // together with the current page's list.
                        if (bean.getFlag() == 0) {
                            mView.onOrderListSuccess(bean.getData().getTotal(), bean.getData().getList());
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
    public void payOrder(GoodsOrderBean bean) {
        if (!isViewAttached()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", bean.id);
        params.put("payway", 1);
        RequestBody requestBody = HttpUtils.createRequestBody(params);
        Observable<BaseResponse<PlaceOrderBean>> obs = model.payOrder(requestBody, bean.type);
        obs.compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<PlaceOrderBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    // Here the name bean is the server response and shadows the GoodsOrderBean
                    // parameter, so the order being paid is not reachable by that name inside this
                    // observer.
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
                            mView.onOrderDetailSuccess(bean.getData());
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
