/*
 * Declares the roles for loading a course's catalog as CourseCatalogBean entries and the
 * CoursewareBean list under one catalog entry. Model and presenter share the same parameters for
 * both requests. The courseware callback also receives a catalogId, so the View can attach each
 * returned list to a catalog entry.
 */
package com.zennotro.doctor.contract.course;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.course.CourseCatalogBean;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * 课件目录
 */
public interface ChapterCatalogContract {
    interface Model {

        /**
         * 课件目录
         */
        Observable<BaseResponse<List<CourseCatalogBean>>> getChapterCatalog(String courseId, int catalogType, Integer chapterId);

        /**
         * 获取课件目录
         */
        Observable<BaseResponse<List<CoursewareBean>>> getChapterCoursewareList(String catalogId, int chapterId);

    }

    interface View extends BaseView {
        /**
         * 课件目录获取成功
         */
        void onChapterCatalogSuccess(List<CourseCatalogBean> courseCatalogBeans);

        /**
         * 获取课件目录成功
         */
        void onChapterCoursewareListSuccess(String catalogId, List<CoursewareBean> coursewareBeans);

        void showLoading();

        void hideLoading();

        void onError(String error);
    }

    interface Presenter {
        /**
         * chapterId is a boxed Integer here and may be null, while getChapterCoursewareList takes
         * a primitive int chapterId that cannot be null.
         */
        void getChapterCatalog(String courseId, int catalogType, Integer chapterId);

        void getChapterCoursewareList(String catalogId, int chapterId);
    }
}
