/*
 * Wraps the four requests the learning detail screen needs: the last courseware of a course, a
 * courseware's learn info, its learn progress as an Integer, and adding a learn log. Each call
 * goes through the general API of the shared RetrofitClient and returns the Observable untouched,
 * leaving threading and flag checks to the presenter.
 */
package com.zennotro.doctor.model.learn;

import com.zennotro.doctor.contract.study.LearnDetailContract;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.http.bean.BaseResponse;
import com.zennotro.doctor.http.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

/**
 * 功能描述：学习详情
 */
public class LearnDetailModel implements LearnDetailContract.Model {

    @Override
    public Observable<BaseResponse<CoursewareBean>> getLastCourseware(String courseId) {
        return RetrofitClient.getInstance().getApi().getLastCourseware(courseId);
    }

    @Override
    public Observable<BaseResponse<CoursewareBean>> getLearnDetail(String coursewareId) {
        return RetrofitClient.getInstance().getApi().getCoursewareLearnInfo(coursewareId);
    }

    @Override
    public Observable<BaseResponse<Integer>> getCoursewareLearnProgress(String coursewareId) {
        return RetrofitClient.getInstance().getApi().getCoursewareLearnProgress(coursewareId);
    }

    @Override
    public Observable<BaseResponse<String>> addLearnLog(RequestBody body) {
        return RetrofitClient.getInstance().getApi().addCourseLearn(body);
    }
}
