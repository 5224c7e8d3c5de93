/*
 * Declares the roles for a course's courseware list and chapter catalog. The presenter methods
 * take fewer arguments than the model ones. getCoursewareList drops studyStatus and
 * getChapterCatalog drops courseCategoryId, so the implementation settles those values. chapterId
 * is a boxed Integer in all four methods and may be null.
 */
package com.zennotro.doctor.contract.course.college;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.course.CourseCatalogBean;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * 课件列表
 */
public interface CoursewareListContract {
    interface Model {
        /**
         * 课件列表
         */
        Observable<BaseResponse<List<CoursewareBean>>> getCoursewareList(String courseId, Integer chapterId, int studyStatus);

        /**
         * 课件目录
         */
        Observable<BaseResponse<List<CourseCatalogBean>>> getChapterCatalog(String courseId, Integer chapterId, int courseCategoryId);

    }

    interface View extends BaseView {
        /**
         * 课件列表成功
         */
        void onCoursewareListSuccess(String catalogId, List<CoursewareBean> coursewareBeans);

        /**
         * 课件目录获取成功
         */
        void onChapterCatalogSuccess(List<CourseCatalogBean> courseCatalogBeans);

        void showLoading();

        void hideLoading();

        void onError(String error);
    }

    interface Presenter {
        /**
         * 课件列表
         */
        void getCoursewareList(String courseId, Integer chapterId);

        /**
         * 课件目录
         */
        void getChapterCatalog(String courseId, Integer chapterId);

    }
}
