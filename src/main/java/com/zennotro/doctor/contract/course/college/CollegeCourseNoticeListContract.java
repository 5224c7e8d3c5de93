/*
 * Declares the roles for a course screen that loads several pieces by course id: a paged notice
 * list, a permission check, study progress data, score data and the course grading. Each request
 * has its own View success callback. The presenter methods take the same parameters as the model
 * ones except for paging. The model returns the notice list as a ListAndTotalResponse, but the
 * View's callback takes only a List.
 */
package com.zennotro.doctor.contract.course.college;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.course.CourseGradingBean;
import com.zennotro.doctor.entity.course.CourseStudyDataBean;
import com.zennotro.doctor.entity.course.CourseStudyScoreBean;
import com.zennotro.doctor.entity.course.NoticeBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface CollegeCourseNoticeListContract {
    interface Model {
        /**
         * 通知列表
         */
        Observable<BaseResponse<ListAndTotalResponse<NoticeBean>>> getCourseNoticeList(int page, int pageSize, String courseId);

        /**
         * 检查是否权限
         */
        Observable<BaseResponse<String>> checkPblAuth(String courseId);

        /**
         * 进度数据
         */
        Observable<BaseResponse<CourseStudyDataBean>> getStudyData(String courseId);

        /**
         * 分数、睿课币
         */
        Observable<BaseResponse<CourseStudyScoreBean>> getStudyScore(String courseId);

        /**
         * 获取课程评分
         */
        Observable<BaseResponse<CourseGradingBean>> getCourseGrading(String courseId);
    }

    interface View extends BaseView {
        /**
         * 课程回执，是否权限成功
         */
        void onCheckPblAuthSuccess(String status);

        /**
         * 进度数据
         */
        void onStudyDataSuccess(CourseStudyDataBean courseStudyDataBean);

        /**
         * 分数、睿课币
         */
        void onCourseStudyScoreSuccess(CourseStudyScoreBean courseStudyScoreBean);

        /**
         * 通知列表
         */
        void onNoticeListSuccess(List<NoticeBean> noticeBeans);

        void onCourseGradingSuccess(CourseGradingBean courseGradingBean);
        void showLoading();

        void hideLoading();

        void onError(String error);
    }

    interface Presenter {
        /**
         * 通知列表
         */
        void getCourseNoticeList(int page, String courseId);

        /**
         * 检查是否权限
         */
        void checkPblAuth(String courseId);

        /**
         * 进度数据
         */
        void getStudyData(String courseId);

        /**
         * 分数、睿课币
         */
        void getStudyScore(String courseId);
        /**
         * 获取课程评分
         */
        void getCourseGrading(String courseId);
    }
}
