/*
 * Fetches the data behind a course notice view from the course API: a paged notice list, study
 * data, grading, score and a PBL access check, each keyed by courseId. Every method forwards its
 * arguments unchanged and returns the call's Observable.
 */
package com.zennotro.doctor.model.course.college;

import com.zennotro.doctor.contract.course.college.CollegeCourseNoticeListContract;
import com.zennotro.doctor.entity.course.CourseGradingBean;
import com.zennotro.doctor.entity.course.CourseStudyDataBean;
import com.zennotro.doctor.entity.course.CourseStudyScoreBean;
import com.zennotro.doctor.entity.course.NoticeBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class CollegeCourseNoticeListModel implements CollegeCourseNoticeListContract.Model {

    /**
     * pageNum and pageSize are passed in that order, ahead of courseId, and the notices come
     * wrapped in ListAndTotalResponse.
     */
    @Override
    public Observable<BaseResponse<ListAndTotalResponse<NoticeBean>>> getCourseNoticeList(int pageNum, int pageSize, String courseId) {
        return RetrofitClient.getInstance().getCourseApi().getCourseNoticeList(pageNum, pageSize, courseId);
    }

    @Override
    public Observable<BaseResponse<CourseStudyDataBean>> getStudyData(String courseId) {
        return RetrofitClient.getInstance().getCourseApi().getStudyData(courseId);
    }

    @Override
    public Observable<BaseResponse<CourseGradingBean>> getCourseGrading(String courseId) {
        return RetrofitClient.getInstance().getCourseApi().getCourseGrading(courseId);
    }

    /**
     * Maps to the API method getCourseScore, not to a method named getStudyScore.
     */
    @Override
    public Observable<BaseResponse<CourseStudyScoreBean>> getStudyScore(String courseId) {
        return RetrofitClient.getInstance().getCourseApi().getCourseScore(courseId);
    }

    /**
     * Calls checkPBLAuth, whose capitalisation differs from this method's name.
     */
    @Override
    public Observable<BaseResponse<String>> checkPblAuth(String courseId) {
        return RetrofitClient.getInstance().getCourseApi().checkPBLAuth(courseId);

    }

}
