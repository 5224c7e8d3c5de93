/*
 * Defines the MVP contract for a course goods detail screen with three calls: load the course,
 * load its try-watch courseware, and start learning. Each call maps to a Model Observable of
 * BaseResponse and reports back through its own View callback.
 */
package com.zennotro.doctor.contract.goods;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

public interface CourseGoodsDetailContract {
    interface Model {
        Observable<BaseResponse<CourseBean>> getCourseGoodsDetail(String courseId, int type);
        Observable<BaseResponse<List<CoursewareBean>>> getTryWatchCoursewareList(String courseId);
        Observable<BaseResponse<String>> startLearn(RequestBody body);
    }

    interface View extends BaseView {
        void onCourseGoodsDetailSuccess(CourseBean data);
        void onTryWatchCoursewareListSuccess(List<CoursewareBean> list);
        /**
         * No argument is passed here, so the String carried in the Model's startLearn response
         * does not reach the View.
         */
        void onStartLearnSuccess();

        @Override
        void hideLoading();

        @Override
        void onError(String msg);

        @Override
        void showLoading();
    }

    interface Presenter {
        void getCourseGoodsDetail(String courseId, int type);
        void getTryWatchCoursewareList(String courseId);
        /**
         * The Model takes a RequestBody instead, so the presenter must pack courseId and learnType
         * into that body.
         */
        void startLearn(String courseId, int learnType);
    }
}
