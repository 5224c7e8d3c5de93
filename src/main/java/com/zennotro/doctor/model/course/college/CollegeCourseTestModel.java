/*
 * Lists a course's tests by forwarding courseId to the course API's getCourseTestList and
 * returning its Observable unchanged. It is the same call that
 * CollegeCourseExamModel.getCourseTestList makes.
 */
package com.zennotro.doctor.model.course.college;

import com.zennotro.doctor.contract.course.college.CollegeCourseTestContract;
import com.zennotro.doctor.entity.course.ExamBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class CollegeCourseTestModel implements CollegeCourseTestContract.Model {

    @Override
    public Observable<BaseResponse<List<ExamBean>>> getCourseTestList(String courseId) {
        return RetrofitClient.getInstance().getCourseApi().getCourseTestList(courseId);
    }

}
