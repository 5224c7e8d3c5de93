/*
 * Declares the roles for a courseware learning screen. It covers loading a CoursewareBean's
 * details, reading the user's progress on it as an Integer, adding a learn log entry, and getting
 * the last CoursewareBean with progress for a course. Each presenter method returns nothing and
 * has one matching View callback. The presenter's addLearnLog takes raw fields, while the model's
 * takes a RequestBody.
 */
package com.zennotro.doctor.contract.course;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public interface LearnDetailContract {
    interface Model {

        /**
         * 课件类型相关信息
         */
        Observable<BaseResponse<CoursewareBean>> getLearnDetail(String coursewareId);

        /**
         * 用户课件学习进度
         */
        Observable<BaseResponse<Integer>> getCoursewareLearnProgress(String coursewareId);

        /**
         * 添加学习记录
         */
        Observable<BaseResponse<String>> addLearnLog(RequestBody requestBody);
        /**
         * 获取课程最后一个课件与进度
         */
        Observable<BaseResponse<CoursewareBean>> getLastCourseware(String medicalCourseId);
    }

    interface View extends BaseView {
        /**
         * 课件类型相关信息成功返回
         */
        void onLearnDetailSuccess(CoursewareBean coursewareBean);

        /**
         * 用户课件学习进度
         */
        void onCoursewareLearnProgressSuccess(Integer progress);

        /**
         * Carries no data, so this callback alone does not say which log entry was added.
         */
        void onAddLearnLogSuccess();

        void onLastCoursewareSuccess(CoursewareBean coursewareBean);
        void showLoading();

        void hideLoading();

        void onError(String error);
    }

    interface Presenter {
        /**
         * 课件类型相关信息
         */
        void getLearnDetail(String coursewareId);

        /**
         * 用户课件学习进度
         */
        void getCoursewareLearnProgress(String coursewareId);

        void addLearnLog(String coursewareId, String type, Integer learnType, long learnProgress,int clientSource);
        /**
         * 获取课程最后一个课件与进度
         */
        void getLastCourseware(String courseId);
    }
}
