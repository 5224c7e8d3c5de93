/*
 * Declares the roles for a college course detail screen: loading a CourseBean by course id and
 * starting to learn. The presenter's startLearn takes only the course id, while the model's
 * startLearn needs a prebuilt OkHttp RequestBody. A successful start has its own View callback.
 */
package com.zennotro.doctor.contract.course.college;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public interface CollegeCourseDetailContract {
    interface Model {
        /**
         * 课程详情
         */
        Observable<com.zennotro.doctor.https.bean.BaseResponse<CourseBean>> getCourseDetail(String courseId);

        /**
         * 开始学习
         */
        Observable<BaseResponse<String>> startLearn(RequestBody requestBody);
    }

    interface View extends com.zennotro.doctor.base.BaseView {
        /**
         * 课程详情
         */
        void onCourseDetailSuccess(CourseBean courseBean);


        /**
         * 开始学习成功
         */
        void onStartLearnSuccess();

        void showLoading();

        void hideLoading();

        void onError(String error);
    }

    interface Presenter {
        /**
         * 课程详情
         */
        void getCourseDetail(String courseId);

        /**
         * 开始学习
         */
        void startLearn(String courseId);
    }
}
