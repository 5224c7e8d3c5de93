/*
 * Declares the MVP contract for recommended courses. The Model returns a page filtered by an
 * optional tag and a sort type as an RxJava Observable of a wrapped list-and-total response.
 */
package com.zennotro.doctor.contract.course;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * 推荐课程
 */
public interface RecommendCourseListContract {

    interface View extends BaseView {
        void showLoading();

        void hideLoading();

        void onError(String errorMessage);

        void onRecommendCourseSuccess(List<CourseBean> courseBeanList);

    }

    interface Model {
        Observable<BaseResponse<ListAndTotalResponse<CourseBean>>> getRecommendCourse(int page, int pageSize, Integer tagId, int sortType);
    }

    interface Presenter {

        /**
         * Omits pageSize, which the Model requires. tagId is a nullable Integer while sortType is
         * a primitive int, so only the tag can be left unset.
         */
        void getRecommendCourse(int page, Integer tagId, int sortType);

    }
}
