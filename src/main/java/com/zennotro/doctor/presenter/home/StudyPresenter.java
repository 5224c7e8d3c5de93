/*
 * Drives the study screen with four independent requests to StudyModel: banners, the user's course
 * counts, hot courses and recent courses. Each method checks that a view is attached, takes the
 * model's stream, applies RxScheduler.Obs_io_main and the view's bindAutoDispose converter, and
 * subscribes an observer of the same shape. That observer shows loading on subscribe, sends a zero
 * flag to the matching success callback and any other flag to onError with the server message,
 * passes thrown errors to dealErrorResponse and hides loading on completion. The four calls share
 * no state but the model, so they can be issued in any order, each toggling the loading indicator
 * on its own.
 */
package com.zennotro.doctor.presenter.home;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.home.StudyContract;
import com.zennotro.doctor.entity.HomeCourseBean;
import com.zennotro.doctor.entity.StudyHotCourseBean;
import com.zennotro.doctor.entity.common.BannerBean;
import com.zennotro.doctor.entity.course.StudyCountBean;
import com.zennotro.doctor.http.bean.BaseResponse;
import com.zennotro.doctor.http.util.RxScheduler;
import com.zennotro.doctor.model.home.StudyModel;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class StudyPresenter extends BasePresenter<StudyContract.View> implements StudyContract.Presenter {

    /**
     * A single model instance is held for the presenter's lifetime and used by all four requests.
     */
    private final StudyContract.Model model = new StudyModel();

    /**
     * Although the contract method is named getHomeBanner, it calls the study model's
     * getStudyBanner, passing the given type through unchanged.
     */
    @Override
    public void getHomeBanner(int type) {
        if(!isViewAttached()) return;
        model.getStudyBanner(type)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<BannerBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<List<BannerBean>> response) {
                        // Flag 0 delivers the banner list to onBannerSuccess. For example, flag 2
                        // instead shows getMessage() through onError, after which onComplete still
                        // hides loading.
                        if (response.getFlag() == 0)
                            mView.onBannerSuccess(response.getData());
                        else mView.onError(response.getMessage());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // There is no hideLoading call here; the error is left wholly to
                        // dealErrorResponse.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void getMineCourseCount() {
        if(!isViewAttached()) return;
        model.getMineCourseCount()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<StudyCountBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<StudyCountBean> response) {
                        // The count arrives as one StudyCountBean, not a list, and is handed to
                        // onMineCourseCountSuccess only when the flag is 0.
                        if (response.getFlag() == 0)
                            mView.onMineCourseCountSuccess(response.getData());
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
    public void getStudyHotCourse() {
        if(!isViewAttached()) return;
        model.getStudyHotCourse()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<StudyHotCourseBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<StudyHotCourseBean> response) {
                        // Hot courses come wrapped in a single StudyHotCourseBean rather than a
                        // list.
                        if (response.getFlag() == 0)
                            mView.onStudyHotCourseSuccess(response.getData());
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
    public void getStudyRecentCourse() {
        if(!isViewAttached()) return;
        model.getStudyRecentCourse()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<HomeCourseBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mView.showLoading();
                    }

                    // Recent courses reuse HomeCourseBean, the same type the home screen's course
                    // request returns, and the success callback here is onStudyRecentCourse.
                    @Override
                    public void onNext(@NonNull BaseResponse<HomeCourseBean> response) {
                        if (response.getFlag() == 0)
                            mView.onStudyRecentCourse(response.getData());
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
