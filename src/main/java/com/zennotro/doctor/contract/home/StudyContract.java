/*
 * Declares the study screen's contract with four requests: banner, course count, hot courses and
 * recent courses. The Model returns each as an Observable of BaseResponse, and each has a matching
 * View success callback. The recent-course request reuses HomeCourseBean, the same payload type as
 * the home screen's course section.
 */
package com.zennotro.doctor.contract.home;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.HomeCourseBean;
import com.zennotro.doctor.entity.StudyHotCourseBean;
import com.zennotro.doctor.entity.common.BannerBean;
import com.zennotro.doctor.entity.course.StudyCountBean;
import com.zennotro.doctor.http.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface StudyContract {
    interface View extends BaseView {

        @Override
        void showLoading();

        @Override
        void hideLoading();

        @Override
        void onError(String errMessage);

        void onBannerSuccess(List<BannerBean> bannerBeans);

        void onMineCourseCountSuccess(StudyCountBean studyCountBean);

        void onStudyHotCourseSuccess(StudyHotCourseBean hotCourseBeans);

        void onStudyRecentCourse(HomeCourseBean homeCourseBean);
    }

    interface Presenter {

        /**
         * Pairs with the Model's getStudyBanner, not with a method of the same name; both take the
         * same int pageType and yield a list of BannerBean.
         */
        void getHomeBanner(int pageType);

        void getMineCourseCount();

        void getStudyHotCourse();

        void getStudyRecentCourse();
    }

    interface Model {

        Observable<BaseResponse<List<BannerBean>>> getStudyBanner(int pageType);

        Observable<BaseResponse<StudyCountBean>> getMineCourseCount();

        Observable<BaseResponse<StudyHotCourseBean>> getStudyHotCourse();

        Observable<BaseResponse<HomeCourseBean>> getStudyRecentCourse();

    }
}
