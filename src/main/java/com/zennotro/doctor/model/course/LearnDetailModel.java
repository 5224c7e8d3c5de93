/*
 * Gathers what a courseware learning view needs from the course API: the last courseware of a
 * course, a courseware's learning info, its progress as an Integer, and the learning-log
 * submission. Each method forwards its one argument unchanged and returns the call's Observable.
 */
package com.zennotro.doctor.model.course;

import com.zennotro.doctor.contract.course.LearnDetailContract;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class LearnDetailModel implements LearnDetailContract.Model {
    @Override
    public Observable<BaseResponse<CoursewareBean>> getLastCourseware(String courseId) {
        return RetrofitClient.getInstance().getCourseApi().getLastCourseware(courseId);
    }

    @Override
    public Observable<BaseResponse<CoursewareBean>> getLearnDetail(String coursewareId) {
        return RetrofitClient.getInstance().getCourseApi().getCoursewareLearnInfo(coursewareId);
    }

    @Override
    public Observable<BaseResponse<Integer>> getCoursewareLearnProgress(String coursewareId) {
        return RetrofitClient.getInstance().getCourseApi().getCoursewareLearnProgress(coursewareId);

    }


    /**
     * Uses the same addCourseLearn call as CoursewareLearnLogModel.
     */
    @Override
    public Observable<BaseResponse<String>> addLearnLog(RequestBody body) {
        return RetrofitClient.getInstance().getCourseApi().addCourseLearn(body);
    }
}
