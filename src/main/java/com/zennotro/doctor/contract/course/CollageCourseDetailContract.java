/*
 * Declares the MVP contract for one course's detail. The Presenter and the Model both take a
 * String courseId, and the Model returns an RxJava Observable of a wrapped single CourseBean. The
 * View has loading, error and onCourseDetailSuccess callbacks.
 */
package com.zennotro.doctor.contract.course;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

public interface CollageCourseDetailContract {

    interface View extends BaseView {
        void showLoading();

        void hideLoading();

        void onError(String errorMessage);

        void onCourseDetailSuccess(CourseBean courseBean);

    }

    interface Model {
        Observable<BaseResponse<CourseBean>> getCourseDetail(String courseId);
    }

    interface Presenter {

        void getCourseDetail(String courseId);

    }
}
