/*
 * Fetches one slide's details and records that a slide was learned, each as a single request whose
 * result goes to SlideDetailContract.View. Each public call first checks that a view is attached,
 * then builds its request and runs the model's observable through RxScheduler.Obs_io_main() and
 * mView.bindAutoDispose(). Loading is shown on subscribe and hidden on completion. In a reply,
 * flag 0 means success and other flags surface the reply message through onError, while stream
 * failures go to dealErrorResponse.
 */
package com.zennotro.doctor.presenter.slide;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.slide.SlideDetailContract;
import com.zennotro.doctor.entity.slide.SlideDetailBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.slide.SlideDetailModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class SlideDetailPresenter extends BasePresenter<SlideDetailContract.View> implements SlideDetailContract.Presenter {
    private final SlideDetailContract.Model model;

    public SlideDetailPresenter() {
        model = new SlideDetailModel();
    }

    @Override
    public void getSlideDetail(String slideId) {
        // The contract method has no version argument, so it delegates with a null version; what a
        // null version means is decided by the model.
        getSlideDetail(slideId, null);
    }

    /**
     * The version is an Integer rather than an int so that callers can pass null when they have no
     * version.
     */
    public void getSlideDetail(String slideId, Integer version) {
        if (!isViewAttached()) {
            return;
        }
        model.getSlideDetail(slideId, version)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose()).subscribe(new Observer<BaseResponse<SlideDetailBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<SlideDetailBean> response) {
                        if (response.getFlag() == 0) {
                            mView.onSlideDetailSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed stream does not reach onComplete, so this observer does not
                        // call hideLoading on that path; dealErrorResponse is the only handler.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void slideLearn(String slideId, String libraryId) {
        if (!isViewAttached()) {
            return;
        }
        // slideId and libraryId are put under fixed keys, and HttpUtils turns the map into the
        // request body; HashMap accepts null values, so a null id is still put in.
        Map<String, Object> params = new HashMap<>();
        params.put("slideId", slideId);
        params.put("libraryId", libraryId);
        RequestBody requestBody = HttpUtils.createRequestBody(params);
        model.slideLearn(requestBody)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose()).subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        // Success produces no view callback; only a non-zero flag is reported, so
                        // on success the caller sees nothing but the loading indicator closing.
                        if (response.getFlag() != 0) {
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
