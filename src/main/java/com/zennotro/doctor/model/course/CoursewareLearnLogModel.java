/*
 * Records courseware learning by handing a caller-built RequestBody to the course API's
 * addCourseLearn and returning its Observable. Nothing is added to or checked in the body.
 */
package com.zennotro.doctor.model.course;

import com.zennotro.doctor.contract.course.CoursewareLearnLogContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class CoursewareLearnLogModel implements CoursewareLearnLogContract.Model {

    @Override
    public Observable<BaseResponse<String>> addLearnLog(RequestBody body) {
        return RetrofitClient.getInstance().getCourseApi().addCourseLearn(body);
    }
}
