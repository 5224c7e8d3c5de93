/*
 * Fetches a college course's details and tells the server that learning of a course has started,
 * reporting each outcome to the attached CollegeCourseDetailContract.View. Both methods follow the
 * same path: they return early when no view is attached, get an observable from the shared model,
 * and apply RxScheduler.Obs_io_main and bindAutoDispose. The view then sees loading on subscribe
 * and hides it on completion. Flag 0 leads to the success callback, any other flag to onError with
 * the response message, and exceptions to dealErrorResponse.
 */
package com.zennotro.doctor.presenter.course.college;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.course.college.CollegeCourseDetailContract;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.course.college.CollegeCourseDetailModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * 大学课课程详情P
 */
public class CollegeCourseDetailPresenter extends BasePresenter<CollegeCourseDetailContract.View> implements CollegeCourseDetailContract.Presenter {
    /**
     * A single model instance is shared by both requests for the presenter's lifetime.
     */
    private final CollegeCourseDetailContract.Model model = new CollegeCourseDetailModel();

    @Override
    public void getCourseDetail(String courseId) {
        // With no attached view the call does nothing, not even show loading.
        if (!isViewAttached()) {
            return;
        }
        // courseId is handed to the model as given, with no check here.
        model.getCourseDetail(courseId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<CourseBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<CourseBean> response) {
                        // A response with flag 0 delivers its CourseBean to onCourseDetailSuccess,
                        // while flag 2 shows its message through onError instead.
                        if (response.getFlag() == 0) {
                            mView.onCourseDetailSuccess(response.getData());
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
    public void startLearn(String courseId) {
        if (!isViewAttached()) {
            return;
        }
        // Unlike getCourseDetail, startLearn sends courseId inside a request body built from this
        // single-entry map rather than as a direct argument.
        HashMap<String, Object> map = new HashMap<>();
        map.put("courseId", courseId);
        RequestBody body = HttpUtils.createRequestBody(map);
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
                        // The String data is ignored, and success only triggers
                        // onStartLearnSuccess with no arguments.
                        if (response.getFlag() == 0) {
                            mView.onStartLearnSuccess();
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
