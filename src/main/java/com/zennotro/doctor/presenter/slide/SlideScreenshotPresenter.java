/*
 * Presenter that loads the screenshots of a slide, passing an optional resource type to the model,
 * and hands the list to the view. With no view attached it does nothing. Otherwise it shows
 * loading on subscribe, delivers the data on a flag of 0, and sends other flags' messages to
 * onError. Thrown errors go to dealErrorResponse, and loading is hidden on completion.
 */
package com.zennotro.doctor.presenter.slide;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.slide.SlideScreenshotContract;
import com.zennotro.doctor.entity.slide.SlideScreenshotBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.slide.SlideScreenshotModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class SlideScreenshotPresenter extends BasePresenter<SlideScreenshotContract.View>
        implements SlideScreenshotContract.Presenter {
    private final SlideScreenshotContract.Model model = new SlideScreenshotModel();

    /**
     * Convenience form that passes null as resourceType; this is possible because resourceType is
     * a boxed Integer.
     */
    public void getSlideScreenshotList(String slideId) {
        getSlideScreenshotList(slideId, null);
    }

    @Override
    public void getSlideScreenshotList(String slideId, Integer resourceType) {
        if (!isViewAttached()) {
            return;
        }
        // resourceType is forwarded as is, null included; the model decides what a null value
        // selects.
        model.getSlideScreenshotList(slideId, resourceType)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<SlideScreenshotBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<SlideScreenshotBean>> baseResponse) {
                        if (baseResponse.getFlag() == 0) {
                            mView.onSlideScreenshotListSuccess(baseResponse.getData());
                        } else {
                            mView.onError(baseResponse.getMessage());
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
