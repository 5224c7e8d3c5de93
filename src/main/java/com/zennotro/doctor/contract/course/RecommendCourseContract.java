/*
 * Defines the MVP contract for paged recommended courses. The Model returns an RxJava Observable
 * of ListAndTotalResponse, and the View receives only the CourseBean list.
 */
package com.zennotro.doctor.contract.course;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface RecommendCourseContract {
    interface Model {
        Observable<BaseResponse<ListAndTotalResponse<CourseBean>>> getRecommendCourse(int pg, int pageSize, Integer categoryId, int type);
    }

    interface View extends BaseView {
        void onRecommendCourseSuccess(List<CourseBean> list);

        @Override
        void hideLoading();

        @Override
        void onError(String msg);

        @Override
        void showLoading();
    }

    interface Presenter {
        /**
         * The argument order differs from the Model's: here categoryId comes before pageSize, and
         * the Model's type is added by the presenter. categoryId is boxed, so it can be null.
         */
        void getRecommendCourse(int pg, Integer categoryId, int pageSize);
    }
}
