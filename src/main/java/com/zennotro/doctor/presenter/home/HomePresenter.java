/*
 * Loads three pieces of home-screen data: banners, the slide library and the course section. Each
 * comes from one call on the home model and goes through one observer that reports back to the
 * attached view. Every public method follows the same order: return early unless a view is
 * attached, fetch from the model, pass the stream through RxScheduler.Obs_io_main and the view's
 * bindAutoDispose converter, then subscribe. The observers show loading on subscribe, send a zero
 * flag to a success callback and any other flag to onError with the server message, hand thrown
 * errors to dealErrorResponse, and hide loading on completion.
 */
package com.zennotro.doctor.presenter.home;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.home.HomeContract;
import com.zennotro.doctor.entity.HomeCourseBean;
import com.zennotro.doctor.entity.common.BannerBean;
import com.zennotro.doctor.entity.slide.SlideLibBean;
import com.zennotro.doctor.http.bean.BaseResponse;
import com.zennotro.doctor.http.util.RxScheduler;
import com.zennotro.doctor.model.home.HomeModel;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class HomePresenter extends BasePresenter<HomeContract.View> implements HomeContract.Presenter {
    /**
     * One model per presenter instance, shared by all three requests; it is final, so it is never
     * swapped after construction.
     */
    private final HomeContract.Model model = new HomeModel();

    @Override
    public void getHomeBanner(int type) {
        // Without an attached view no request is made at all, since every callback below
        // dereferences mView.
        if(!isViewAttached()) return;
        model.getHomeBanner(type)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<BannerBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<List<BannerBean>> response) {
                        // A flag of 0 marks success. For example, flag 0 delivers getData() to
                        // onBannerSuccess, while flag 1 sends getMessage() to the view's onError;
                        // in both cases onComplete then hides the loading indicator.
                        if (response.getFlag() == 0)
                            mView.onBannerSuccess(response.getData());
                        else mView.onError(response.getMessage());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // This observer does not call hideLoading on the error path; the throwable
                        // goes entirely to dealErrorResponse.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void getHomeSlideLib() {
        if(!isViewAttached()) return;
        model.getHomeSlideLib()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<SlideLibBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<List<SlideLibBean>> response) {
                        if (response.getFlag() == 0)
                            mView.onHomeSlideLibSuccess(response.getData());
                        else mView.onError(response.getMessage());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void getHomeCourse() {
        // Same sequence as getHomeBanner, but the data is a single HomeCourseBean rather than a
        // list.
        if(!isViewAttached()) return;
        model.getHomeCourse()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<HomeCourseBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<HomeCourseBean> response) {
                        if (response.getFlag() == 0)
                            mView.onHomeCourseSuccess(response.getData());
                        else mView.onError(response.getMessage());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
