/*
 * Defines the MVP contract for a paged course list. The Model returns an RxJava Observable of a
 * ListAndTotalResponse of CourseBean, and the View receives only the list.
 */
package com.zennotro.doctor.contract.course;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface MineCourseContract {
    interface Model {
        Observable<BaseResponse<ListAndTotalResponse<CourseBean>>> getCourseList(Integer page, Integer pageSize, Integer status);
    }

    interface View extends BaseView {
        void onCourseListSuccess(List<CourseBean> list);

        @Override
        void hideLoading();

        @Override
        void onError(String msg);

        @Override
        void showLoading();
    }

    interface Presenter {
        /**
         * The Model also needs a status, which the presenter must fill in itself. Its boxed
         * Integer parameters let null be passed through.
         */
        void getCourseList(Integer page, Integer pageSize);
    }
}
