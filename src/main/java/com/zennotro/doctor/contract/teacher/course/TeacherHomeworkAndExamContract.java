/*
 * Declares the view, model and presenter roles for a course's after-class homework and exam lists,
 * both looked up by course id. Unlike the paged contracts in this package, both Model calls return
 * a plain List inside BaseResponse with no paging arguments.
 */
package com.zennotro.doctor.contract.teacher.course;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.learn.HomeworkCatalogBean;
import com.zennotro.doctor.entity.teacher.TeacherExamBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * 教师端-课后作业及考试-契约类
 * */
public interface TeacherHomeworkAndExamContract {

    interface View extends BaseView {

        /**
         * Homework uses HomeworkCatalogBean, while exams use TeacherExamBean, so each list has its
         * own callback.
         */
        void onCourseTestListSuccess(List<HomeworkCatalogBean> testList);

        void onCourseExamListSuccess(List<TeacherExamBean> testList);

        @Override
        void onError(String e);

        @Override
        void showLoading();

        @Override
        void hideLoading();

    }

    interface Model {

        /**
         * Takes only a course id and returns the full list, with no paging arguments.
         */
        Observable<BaseResponse<List<HomeworkCatalogBean>>> getCourseTestList(String courseId);

        Observable<BaseResponse<List<TeacherExamBean>>> getCourseExamList(String courseId);

    }

    interface Presenter {

        void getCourseTestList(String courseId);

        void getCourseExamList(String courseId);

    }

}
