/*
 * Declares the roles for a learning path screen that loads four lists: the path data, the path
 * reports, the course homework and the course exams. The first two are keyed by a medical course
 * id and the last two by a course id, all strings. Each presenter method has the same parameter as
 * its model counterpart and a matching View success callback. The contract imposes no order among
 * the four requests.
 */
package com.zennotro.doctor.contract.course.college;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.course.ExamBean;
import com.zennotro.doctor.entity.learn.HomeworkCatalogBean;
import com.zennotro.doctor.entity.learn.LearnPathReportBean;
import com.zennotro.doctor.entity.learn.LearningPathDataBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface LearningPathContract {
    interface Model {
        /**
         * 获取学习路径
         */
        Observable<BaseResponse<List<LearningPathDataBean>>> getLearningPathData(String medicalCourseId);

        /**
         * 学习报告列表
         */
        Observable<BaseResponse<List<LearnPathReportBean>>> getLearningPathReportList(String medicalCourseId);

        /**
         * 课程的作业
         */
        Observable<BaseResponse<List<HomeworkCatalogBean>>> getCourseTestList(String courseId);

        /**
         * 课程的考试
         */
        Observable<BaseResponse<List<ExamBean>>> getCourseExamList(String courseId);
    }

    interface View extends BaseView {
        /**
         * 获取学习路径成功
         */
        void onLearningPathDataSuccess(List<LearningPathDataBean> learningPathDataBeans);

        /**
         * 学习报告列表成功
         */
        void onLearningPathReportListSuccess(List<LearnPathReportBean> learnPathReportBeans);

        /**
         * 课程的作业成功
         */
        void onCourseTestListSuccess(List<HomeworkCatalogBean> courseTestBeans);

        /**
         * 课程的考试成功
         */
        void onCourseExamListSuccess(List<ExamBean> examBeans);

        void showLoading();

        void hideLoading();

        void onError(String error);
    }

    interface Presenter {
        void getLearningPathData(String medicalCourseId);

        void getLearningPathReportList(String medicalCourseId);

        void getCourseTestList(String courseId);

        void getCourseExamList(String courseId);
    }
}
