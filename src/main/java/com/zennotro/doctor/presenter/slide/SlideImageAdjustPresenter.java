/*
 * Sends image adjustment changes for a slide and asks the server to reset them. slideImageAdjust
 * posts a body holding the slide id plus one key and value chosen by the caller, and reports only
 * failures. slideImageReset passes the returned SlideAdjustBean to the view. Both return early
 * without a view, run the model observable through RxScheduler.Obs_io_main() and
 * mView.bindAutoDispose(), show loading on subscribe and hide it on completion, and treat flag 0
 * as success.
 */
package com.zennotro.doctor.presenter.slide;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.slide.SlideAdjustContract;
import com.zennotro.doctor.entity.slide.SlideAdjustBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.slide.SlideAdjustModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class SlideImageAdjustPresenter extends BasePresenter<SlideAdjustContract.View> implements SlideAdjustContract.Presenter {
    private final SlideAdjustContract.Model model;

    public SlideImageAdjustPresenter() {
        model = new SlideAdjustModel();
    }

    @Override
    public void slideImageAdjust(String slideId, String adjustType, Object value) {
        if (!isViewAttached()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("slideId", slideId);
        // adjustType becomes the map key, so each call sends one setting; for example, adjustType
        // "k" with value 5 yields a map of slideId plus k=5. If adjustType were "slideId", it
        // would overwrite the id put just above.
        params.put(adjustType, value);
        RequestBody requestBody = HttpUtils.createRequestBody(params);
        model.slideImageAdjust(requestBody)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose()).subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        // A successful adjustment sends nothing to the view; only a non-zero flag
                        // is reported.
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

    @Override
    public void slideImageReset(String slideId, int annotationCount) {
        if (!isViewAttached()) {
            return;
        }
        // annotationCount is passed to the model unchanged; how it shapes the reset request is
        // decided there.
        model.slideImageReset(slideId, annotationCount)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose()).subscribe(new Observer<BaseResponse<SlideAdjustBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<SlideAdjustBean> response) {
                        if (response.getFlag() == 0) {
                            // The reset values returned in the reply go to onResetSuccess exactly
                            // as they arrive.
                            mView.onResetSuccess(response.getData());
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
