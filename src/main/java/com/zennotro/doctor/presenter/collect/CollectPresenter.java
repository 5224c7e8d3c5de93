/*
 * Checks whether a product is collected, collects it, and cancels the collection, reporting each
 * result to the attached view. Each public request first requires an attached view and a non-empty
 * productId. It then sends its arguments through CollectModel, runs the result through
 * RxScheduler.Obs_io_main and the view's bindAutoDispose binding, and routes flag 0 to a success
 * callback and other flags to onError. collect sends a RequestBody built from a map, while
 * collectState and cancelCollect pass their arguments directly. The two-argument overloads fill
 * resourceId with "0".
 */
package com.zennotro.doctor.presenter.collect;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.collect.CollectContract;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.collect.CollectModel;
import com.zennotro.doctor.util.ZMStringUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class CollectPresenter extends BasePresenter<CollectContract.View> implements CollectContract.Presenter {

    private final CollectContract.Model model = new CollectModel();

    /**
     * Uses "0" as resourceId, so collect("p1", 2) becomes collect("p1", "0", 2).
     */
    public void collect(String productId, int productType) {
        this.collect(productId, "0", productType);
    }

    @Override
    public void collectState(String productId, String resourceId, int productType) {
        if (!isViewAttached()) {
            return;
        }
        // Returning here skips the request entirely, so the view gets no loading indicator and no
        // callback when ZMStringUtil.isEmpty reports productId as empty.
        if (ZMStringUtil.isEmpty(productId)) {
            return;
        }
        model.collectState(productId, resourceId, productType).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<Boolean>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@io.reactivex.rxjava3.annotations.NonNull BaseResponse<Boolean> response) {
                        if (response.getFlag() == 0) {
                            // Only this request reports through onCollectStateSuccess; the add and
                            // cancel requests both report through onCollectSuccess.
                            mView.onCollectStateSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        // Runs after onNext for both flag outcomes, so loading is hidden even when
                        // the flag is nonzero.
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void collect(String productId, String resourceId, int productType) {
        if (!isViewAttached()) {
            return;
        }
        if (ZMStringUtil.isEmpty(productId)) {
            return;
        }
        // The body carries productType under the key "type", not "productType", so a change to the
        // server's field name has to be made here.
        Map<String, Object> map = new HashMap<>();
        map.put("productId", productId);
        map.put("resourceId", resourceId);
        map.put("type", productType);
        RequestBody requestBody = HttpUtils.createRequestBody(map);
        model.collect(requestBody).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@io.reactivex.rxjava3.annotations.NonNull BaseResponse<String> response) {
                        if (response.getFlag() == 0) {
                            mView.onCollectSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    /**
     * Mirrors the short collect overload: resourceId defaults to "0", so cancelCollect("p1", 2)
     * becomes cancelCollect("p1", "0", 2).
     */
    public void cancelCollect(String productId, int productType) {
        this.cancelCollect(productId, "0", productType);
    }

    @Override
    public void cancelCollect(String productId, String resourceId, int productType) {
        if (!isViewAttached()) {
            return;
        }
        if (ZMStringUtil.isEmpty(productId)) {
            return;
        }
        model.cancelCollect(productId, resourceId, productType).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@io.reactivex.rxjava3.annotations.NonNull BaseResponse<String> response) {
                        if (response.getFlag() == 0) {
                            // Shares onCollectSuccess with collect, so the callback alone does not
                            // say which of the two actions finished.
                            mView.onCollectSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    // A failed request goes to the inherited dealErrorResponse and skips
                    // onComplete, so this observer does not call hideLoading on that path.
                    @Override
                    public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
