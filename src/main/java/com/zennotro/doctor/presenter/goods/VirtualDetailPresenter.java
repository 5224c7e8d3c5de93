/*
 * Loads a virtual system's detail, and the total price of goods within it, for a
 * VirtualDetailContract.View. Both methods share one model and the same flow: check that the view
 * is attached, issue the model request and show loading on subscribe. Flag 0 data then goes to a
 * success callback and any other flag to onError, and loading is hidden on completion.
 * getVirtualTotalPrice first packs its arguments into a request body, while getVirtualSystemDetail
 * sends the id directly. The two calls are independent, and each shows and hides loading on its
 * own.
 */
package com.zennotro.doctor.presenter.goods;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.goods.VirtualDetailContract;
import com.zennotro.doctor.entity.home.HomeVirtualBean;
import com.zennotro.doctor.entity.home.VirtualVideoTotalPriceBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.goods.VirtualDetailModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

/**
 * 虚拟系统详情
 */
public class VirtualDetailPresenter extends BasePresenter<VirtualDetailContract.View>
        implements VirtualDetailContract.Presenter {

    private final VirtualDetailContract.Model model = new VirtualDetailModel();

    @Override
    public void getVirtualSystemDetail(String systemId) {
        if (!isViewAttached()) {
            return;
        }

        // systemId is not checked here, so a null or empty id still triggers a request.
        model.getVirtualSystemDetail(systemId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<HomeVirtualBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<HomeVirtualBean> response) {
                        if (response.getFlag() == 0) {
                            // On flag 0 the HomeVirtualBean goes to the view unchanged.
                            mView.onVirtualSystemDetailSuccess(response.getData());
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
     * 查询视频资源包含商品的总价
     *
     * @param systemId        系统id
     * @param commodityIdList 商品id列表
     */
    @Override
    public void getVirtualTotalPrice(String systemId, List<String> commodityIdList) {
        if (!isViewAttached()) {
            return;
        }

        // The body is built from a map with exactly two keys, systemId and commodityIdList, which
        // HttpUtils.createRequestBody turns into the RequestBody. HashMap accepts null values, so
        // a null argument is still put under its key.
        HashMap<String, Object> params = new HashMap<>();
        params.put("systemId", systemId);
        params.put("commodityIdList", commodityIdList);
        RequestBody requestBody = HttpUtils.createRequestBody(params);

        // Unlike getVirtualSystemDetail, this request takes only the prepared body rather than
        // separate arguments.
        model.getVirtualTotalPrice(requestBody)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<VirtualVideoTotalPriceBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<VirtualVideoTotalPriceBean> response) {
                        // On flag 0 the VirtualVideoTotalPriceBean goes to the view unchanged; the
                        // presenter does no price arithmetic of its own.
                        if (response.getFlag() == 0) {
                            mView.onVirtualTotalPriceSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This path skips onComplete, so hideLoading is not called from this
                        // observer.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
