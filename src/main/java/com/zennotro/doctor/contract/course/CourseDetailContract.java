/*
 * Declares the roles for a course detail screen. It covers loading a CourseBean by goods id and
 * institution, listing the CoursewareBean items open for trial viewing, and starting to learn. The
 * model's startLearn takes a ready OkHttp RequestBody, while the presenter's startLearn takes a
 * course id and a model id instead.
 */
package com.zennotro.doctor.contract.course;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

public interface CourseDetailContract {
    interface Model {

        /**
         * 课程详情
         */
        Observable<BaseResponse<CourseBean>> getCourseDetail(String goodsId, int medicalInstitutionId);

        /**
         * 课程可试看课件列表
         */
        Observable<BaseResponse<List<CoursewareBean>>> getTryWatchCoursewareList(String courseId);

        /**
         * 开始学习
         */
        Observable<BaseResponse<String>> startLearn(RequestBody requestBody);

    }

    interface View extends BaseView {
        /**
         * 课程详情成功
         */
        void onCourseGoodsDetailSuccess(CourseBean courseBean);

        /**
         * 课程可试看课件列表获取成功
         */
        void onTryWatchCoursewareListSuccess(List<CoursewareBean> coursewareBeans);

        void showLoading();

        void hideLoading();

        /**
         * There is no View callback for a successful startLearn, so onError is the only callback
         * here tied to that request.
         */
        void onError(String error);
    }

    interface Presenter {
        /**
         * 课程详情
         */
        void getCourseGoodsDetail(String goodsId, int medicalInstitutionId);

        /**
         * 课程可试看课件列表
         */
        void getTryWatchCoursewareList(String courseId);

        /**
         * 开始学习
         */
        void startLearn(String courseId, int modelId);
    }
}
