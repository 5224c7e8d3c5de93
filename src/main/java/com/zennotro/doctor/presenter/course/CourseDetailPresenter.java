/*
 * Backs a course detail view through one CourseDetailModel: it loads the course detail, loads the
 * courseware list for trial viewing, and posts a start-learning request. Each call returns early
 * without a view, shows loading on subscribe, hides it on completion, and hands failures to
 * dealErrorResponse. The two loads forward their data on a response flag of 0. The start-learning
 * post sends the view nothing on success and reports only the message of a nonzero flag.
 */
package com.zennotro.doctor.presenter.course;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.course.CourseDetailContract;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.course.CourseDetailModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class CourseDetailPresenter extends BasePresenter<CourseDetailContract.View> implements CourseDetailContract.Presenter {
    private final CourseDetailContract.Model model;

    public CourseDetailPresenter() {
        model = new CourseDetailModel();
    }

    /**
     * Uses semester 0 when none is given.
     */
    public void getCourseGoodsDetail(String courseId) {
        getCourseGoodsDetail(courseId, 0);
    }

    @Override
    public void getCourseGoodsDetail(String courseId, int semesterId) {
        if (!isViewAttached()){
            return;
        }

        // The model method is getCourseDetail while the view callback is
        // onCourseGoodsDetailSuccess; both carry the same CourseBean response.
        model.getCourseDetail(courseId, semesterId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<CourseBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<CourseBean> response) {
                        if (response.getFlag() == 0) {
                            mView.onCourseGoodsDetailSuccess(response.getData());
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

    @Override
    public void getTryWatchCoursewareList(String courseId) {
        if (!isViewAttached()){
            return;
        }

        // Only the course id is sent for the trial list; there is no semester parameter.
        model.getTryWatchCoursewareList(courseId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<CoursewareBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<CoursewareBean>> response) {
                        if (response.getFlag() == 0) {
                            mView.onTryWatchCoursewareListSuccess(response.getData());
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
     * Semester defaults to 0, so startLearn("42") posts courseId "42" with semesterId 0.
     */
    public void startLearn(String courseId) {
        startLearn(courseId, 0);
    }

    @Override
    public void startLearn(String courseId, int semesterId) {
        if (!isViewAttached()) {
            return;
        }

        // The two parameters are collected in a map, which HttpUtils.createRequestBody turns into
        // the body passed to model.startLearn.
        HashMap<String, Object> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("semesterId", semesterId);
        RequestBody body = HttpUtils.createRequestBody(params);

        model.startLearn(body)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        // Success needs no view update, so only a nonzero flag is reported;
                        // loading is still shown in onSubscribe and hidden in onComplete.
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
