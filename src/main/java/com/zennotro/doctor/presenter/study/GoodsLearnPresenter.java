/*
 * Tells the server that the user is learning a product. learnProduct sends the product id and type
 * as a request body through LearnModel, showing loading while the call runs and hiding it on
 * completion. Success produces no view callback. Only a non-zero flag reaches the view, as an
 * error message.
 */
package com.zennotro.doctor.presenter.study;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.study.LearnContract;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.study.LearnModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * @Description: 商品学习 presenter
 */
public class GoodsLearnPresenter extends BasePresenter<LearnContract.View> implements LearnContract.Presenter {

    private final LearnContract.Model model;

    public GoodsLearnPresenter() {
        model = new LearnModel();
    }

    @Override
    public void learnProduct(String productId, Integer productType) {
        // Every callback below writes to mView, so the request is skipped entirely when no view is
        // attached.
        if (!isViewAttached()) return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        params.put("productType", productType);
        RequestBody body = HttpUtils.createRequestBody(params);
        model.learnProduct(body).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        // Flag 0 is success and needs no callback here. Any other flag shows the
                        // server's message.
                        if (response.getFlag() != 0) {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse failures are handed to the base presenter's shared
                        // handler.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
