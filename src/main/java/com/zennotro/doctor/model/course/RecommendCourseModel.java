/*
 * Loads recommended courses page by page through getRecommendCourse on the course API of
 * RetrofitClient. It returns the Observable of a ListAndTotalResponse of CourseBean unchanged.
 */
package com.zennotro.doctor.model.course;

import com.zennotro.doctor.contract.course.RecommendCourseContract;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

/**
 * 功能描述：课程推荐
 */
public class RecommendCourseModel implements RecommendCourseContract.Model {

    @Override
    public Observable<BaseResponse<ListAndTotalResponse<CourseBean>>> getRecommendCourse(int page, int size, Integer categoryId, int sort) {
        return RetrofitClient.getInstance().getCourseApi().getRecommendCourse(page, size, categoryId, sort);
    }
}
