/*
 * Gathers the study page's data by passing each call to an API of the shared RetrofitClient and
 * returning that Observable unsubscribed. The course count comes from the course API and the rest
 * from the general API. The methods hold no state, so they can be called in any order.
 */
package com.zennotro.doctor.model.home;

import com.zennotro.doctor.contract.home.StudyContract;
import com.zennotro.doctor.entity.HomeCourseBean;
import com.zennotro.doctor.entity.StudyHotCourseBean;
import com.zennotro.doctor.entity.common.BannerBean;
import com.zennotro.doctor.entity.course.StudyCountBean;
import com.zennotro.doctor.http.bean.BaseResponse;
import com.zennotro.doctor.http.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class StudyModel implements StudyContract.Model {

    /**
     * 获取学习页Banner
     */
    @Override
    public Observable<BaseResponse<List<BannerBean>>> getStudyBanner(int type) {
        // Uses the same getHomeBanner endpoint as the home screen, so only the type passed in by
        // the caller decides which banners come back.
        return RetrofitClient.getInstance().getApi().getHomeBanner(type);
    }

    /**
     * 获取我的课程总数
     */
    @Override
    public Observable<BaseResponse<StudyCountBean>> getMineCourseCount() {
        return RetrofitClient.getInstance().getCourseApi().getMineCourseCount();
    }

    /**
     * 获取热门课程
     */
    @Override
    public Observable<BaseResponse<StudyHotCourseBean>> getStudyHotCourse() {
        return RetrofitClient.getInstance().getApi().getStudyHotCourse();
    }

    /**
     * 获取学习页最近课程
     */
    @Override
    public Observable<BaseResponse<HomeCourseBean>> getStudyRecentCourse() {
        return RetrofitClient.getInstance().getApi().getStudyRecentCourse();
    }
}
