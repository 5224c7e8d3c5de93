/*
 * Declares the MVP contract for the user's own course list. The Model fetches one page filtered by
 * status and type as an RxJava Observable of a wrapped list-and-total response. The View gets the
 * resulting list or an error.
 */
package com.zennotro.doctor.contract.course;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface MineCourseListContract {

    interface View extends BaseView {
        void showLoading();

        void hideLoading();

        void onError(String errorMessage);

        void onCourseListSuccess(List<CourseBean> courseList);

    }

    interface Model {
        Observable<BaseResponse<ListAndTotalResponse<CourseBean>>> getCourseList(Integer page, Integer status, Integer type);
    }

    interface Presenter {

        /**
         * Takes type then status, the reverse of the Model's status-then-type order, and takes no
         * page at all.
         */
        void getCourseList(Integer type, Integer status);

    }
}
