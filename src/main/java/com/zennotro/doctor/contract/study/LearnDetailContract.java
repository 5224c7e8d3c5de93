/*
 * Defines the model-view-presenter contract for a courseware learning screen. The Model returns
 * RxJava Observables wrapping BaseResponse results for courseware detail, learn logging, learn
 * progress and the last courseware of a course. The Presenter exposes one matching request method
 * per call, taking plain ids. The View gets one success callback per request, plus the loading and
 * error hooks it re-declares from BaseView.
 */
package com.zennotro.doctor.contract.study;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.http.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public interface LearnDetailContract {

    interface Model {
        Observable<BaseResponse<CoursewareBean>> getLearnDetail(String coursewareId);

        Observable<BaseResponse<String>> addLearnLog(RequestBody requestBody);

        Observable<BaseResponse<Integer>> getCoursewareLearnProgress(String coursewareId);

        Observable<BaseResponse<CoursewareBean>> getLastCourseware(String courseId);
    }

    interface View extends BaseView {
        void onLearnDetailSuccess(CoursewareBean coursewareBean);

        void onAddLearnLogSuccess();

        void onCoursewareLearnProgressSuccess(Integer updateTime);

        void onLastCoursewareSuccess(CoursewareBean coursewareBean);

        @Override
        void showLoading();

        @Override
        void hideLoading();

        @Override
        void onError(String err);
    }

    interface Presenter {
        void getLearnDetail(String coursewareId);

        /**
         * The presenter takes separate values here, while the Model's addLearnLog takes a ready
         * RequestBody, so building the body falls to the presenter implementation.
         */
        void addLearnLog(String coursewareId, String courseId, Integer duration, long learnTime);

        void getCoursewareLearnProgress(String coursewareId);

        void getLastCourseware(String courseId);
    }

}
