/*
 * Backs a course detail view with three course API calls: the course's details, its trial-watch
 * courseware list, and the start-learning submission. The model holds no state and adds nothing to
 * the requests.
 */
package com.zennotro.doctor.model.course;

import com.zennotro.doctor.contract.course.CourseDetailContract;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

public class CourseDetailModel implements CourseDetailContract.Model {

    /**
     * Only courseId is sent to getCourseDetail; the zmylCaseId argument is not used here.
     */
    @Override
    public Observable<BaseResponse<CourseBean>> getCourseDetail(String courseId, int zmylCaseId) {
        return RetrofitClient.getInstance().getCourseApi().getCourseDetail(courseId);
    }

    @Override
    public Observable<BaseResponse<List<CoursewareBean>>> getTryWatchCoursewareList(String courseId) {
        return RetrofitClient.getInstance().getCourseApi().getTrySeeCoursewareList(courseId);
    }

    /**
     * The caller builds the RequestBody; it is passed to courseStartLearn as given.
     */
    @Override
    public Observable<BaseResponse<String>> startLearn(RequestBody body) {
        return RetrofitClient.getInstance().getCourseApi().courseStartLearn(body);
    }


}
