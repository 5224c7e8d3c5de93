/*
 * Loads one course's details by id through the course API of the shared Retrofit client. The id
 * string is passed on as given, with no null or empty check here.
 */
package com.zennotro.doctor.model.course;

import com.zennotro.doctor.contract.course.CollageCourseDetailContract;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class CollageCourseDetailModel implements CollageCourseDetailContract.Model {
    @Override
    public Observable<BaseResponse<CourseBean>> getCourseDetail(String courseId) {
        return RetrofitClient.getInstance().getCourseApi().getCourseDetail(courseId);
    }
}
