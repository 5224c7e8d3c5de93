/*
 * Declares the roles for listing a course's tests by course id. Tests are carried as ExamBean, and
 * the View receives them through onCourseTestListSuccess or an error string through onError.
 */
package com.zennotro.doctor.contract.course.college;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.course.ExamBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface CollegeCourseTestContract {
    interface Model {
        /**
         * 课程的测试
         */
        Observable<BaseResponse<List<ExamBean>>> getCourseTestList(String courseId);
    }

    interface View extends BaseView {
        /**
         * 课程的测试成功
         */
        void onCourseTestListSuccess(List<ExamBean> courseTestBeans);

        void showLoading();

        void hideLoading();

        void onError(String error);
    }

    interface Presenter {
        void getCourseTestList(String courseId);
    }
}
