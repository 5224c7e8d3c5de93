/*
 * Declares the roles for loading one chapter's courseware, identified by a course id string and an
 * int catalog id, as a list of CourseCatalogBean. The View has a single success callback for that
 * list, plus showLoading, hideLoading and onError for progress and failure.
 */
package com.zennotro.doctor.contract.course;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.course.CourseCatalogBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * 课件目录-章节课件
 */
public interface ChapterCoursewareContract {
    interface Model {

        /**
         * 课件目录-章节课件
         */
        Observable<BaseResponse<List<CourseCatalogBean>>> getChapterCourseware(String courseId, int catalogId);


    }

    interface View extends BaseView {
        /**
         * 课件目录-章节课件获取成功
         */
        void onCourseCatalogSuccess(List<CourseCatalogBean> courseCatalogBeans);


        void showLoading();

        void hideLoading();

        void onError(String error);
    }

    interface Presenter {
        void getChapterCourseware(String courseId, int catalogId);

    }
}
