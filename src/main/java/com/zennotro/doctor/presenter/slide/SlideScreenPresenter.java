/*
 * Presenter that lists a slide's screenshots and deletes one by id. Each call is skipped when no
 * view is attached. Otherwise it calls the model, applies RxScheduler.Obs_io_main and
 * bindAutoDispose, and shows loading on subscribe. It hides loading on completion and sends thrown
 * errors to dealErrorResponse. Success and failure are told apart by a response flag of 0.
 */
package com.zennotro.doctor.presenter.slide;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.slide.SlideScreenContract;
import com.zennotro.doctor.entity.slide.SlideDetailBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.slide.SlideScreenModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class SlideScreenPresenter extends BasePresenter<SlideScreenContract.View> implements SlideScreenContract.Presenter {
    /**
     * Each presenter creates its own model instance, which both requests share.
     */
    private final SlideScreenContract.Model model = new SlideScreenModel();

    @Override
    public void getScreenList(String slideId) {
        if (!isViewAttached()) {
            return;
        }
        model.getScreenList(slideId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<SlideDetailBean.Screenshot>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<SlideDetailBean.Screenshot>> baseResponse) {
                        if (baseResponse.getFlag() == 0) {
                            mView.onScreenListSuccess(baseResponse.getData());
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

    @Override
    public void deleteScreenshot(int id) {
        if (!isViewAttached()) {
            return;
        }
        // The screenshot id is an int here and is passed straight to the model.
        model.deleteScreenshot(id)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> baseResponse) {
                        // Only failure reaches the view. A flag of 0 produces no callback, so this
                        // presenter gives the view no delete-success signal of its own.
                        if (baseResponse.getFlag() != 0) {
                            mView.onError(baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        // Also runs after a successful delete, so closing the loading state is the
                        // only sign of success this method gives the view.
                        mView.hideLoading();
                    }
                });
    }
}
