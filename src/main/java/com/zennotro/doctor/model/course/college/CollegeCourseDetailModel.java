/*
 * Fetches a college course's details by courseId and sends the caller-built start-learning body,
 * both through the course API. These are the same two calls CourseDetailModel uses, and arguments
 * pass through unchanged.
 */
package com.zennotro.doctor.model.course.college;

import com.zennotro.doctor.contract.course.college.CollegeCourseDetailContract;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class CollegeCourseDetailModel implements CollegeCourseDetailContract.Model {
    @Override
    public Observable<BaseResponse<CourseBean>> getCourseDetail(String courseId) {
        return RetrofitClient.getInstance().getCourseApi().getCourseDetail(courseId);
    }

    @Override
    public Observable<BaseResponse<String>> startLearn(RequestBody body) {
        return RetrofitClient.getInstance().getCourseApi().courseStartLearn(body);
    }


}
