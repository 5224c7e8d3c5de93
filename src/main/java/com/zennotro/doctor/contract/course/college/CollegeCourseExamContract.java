package com.zennotro.doctor.contract.course.college;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.course.CourseTestBean;
import com.zennotro.doctor.entity.course.ExamBean;
import com.zennotro.doctor.entity.question.ExamEnterBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * Declares the roles for a course's exams and tests. It covers listing both as ExamBean, entering
 * an exam by int id, and entering a test by string id. Entering an exam yields an ExamEnterBean,
 * while entering a test yields only an Integer. The presenter's getTestEnter takes a whole
 * CourseTests object rather than an id. The View's onTestEnterSuccess takes an Integer together
 * with a CourseTests object.
 */
public interface CollegeCourseExamContract {
    interface Model {
        /**
         * 课程的考试
         */
        Observable<BaseResponse<List<ExamBean>>> getCourseExamList(String courseId);

        /**
         * 课程的测试
         */
        Observable<BaseResponse<List<ExamBean>>> getCourseTestList(String courseId);

        /**
         * 课程考试进入考试
         */
        Observable<BaseResponse<ExamEnterBean>> getExamEnter(int examId);

        /**
         * 课程测试进入测试
         */
        Observable<BaseResponse<Integer>> getTestEnter(String testId);
    }

    interface View extends BaseView {
        /**
         * 课程的考试成功
         */
        void onCourseExamListSuccess(List<ExamBean> examBeans);

        /**
         * 课程考试进入考试成功
         */
        void onExamEnterSuccess(ExamEnterBean examEnterBean);

        /**
         * 课程的测试成功
         */
        void onCourseTestListSuccess(List<ExamBean> courseTestBeans);

        /**
         * 课程测试进入测试成功
         */
        void onTestEnterSuccess(Integer testType, CourseTestBean.CourseTests courseTests);

        void showLoading();

        void hideLoading();

        void onError(String error);
    }

    interface Presenter {
        void getCourseExamList(String courseId);

        /**
         * Exam ids are ints, while the Model's getTestEnter takes a String test id.
         */
        void getExamEnter(int examId);

        void getCourseTestList(String courseId);

        void getTestEnter(CourseTestBean.CourseTests courseTestBean);
    }
}
