/*
 * Fetches one order-list page only to read its total count and pass that number to the view.
 * getOrderCount returns early without an attached view, otherwise subscribes to the model's list
 * Observable. It shows loading on subscribe, forwards the total on flag 0 or the message
 * otherwise, sends failures to dealErrorResponse and hides loading on completion.
 */
package com.zennotro.doctor.presenter.order;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.order.OrderCountContract;
import com.zennotro.doctor.entity.order.GoodsOrderBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.model.order.OrderCountModel;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class OrderCountPresenter extends BasePresenter<OrderCountContract.View> implements OrderCountContract.Presenter {

    private final OrderCountContract.Model model = new OrderCountModel();

    @Override
    public void getOrderCount() {
        if (!isViewAttached()) {
            return;
        }
        // The arguments 1, 5, null and 0 are fixed, so every call sends the same query; the page's
        // list is discarded and only getTotal reaches the view.
        Observable<BaseResponse<ListAndTotalResponse<GoodsOrderBean>>> obs = model.getOrderList(1, 5, null, 0);
        obs.compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<GoodsOrderBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<GoodsOrderBean>> bean) {
                        if (bean.getFlag() == 0) {
                            mView.onOrderListSuccess(bean.getData().getTotal());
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
