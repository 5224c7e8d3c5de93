/*
 * Defines the MVP contract for a chapter screen with two separate loads: its catalog and its
 * courseware list. Each Presenter method mirrors a Model method that returns an RxJava Observable
 * of BaseResponse. Results reach the View through the matching success callback or through
 * onError.
 */
package com.zennotro.doctor.contract.common;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.course.CourseCatalogBean;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.http.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface ChapterCatalogContract {
    interface Model {
        /**
         * currentId is a boxed Integer, so callers may pass null.
         */
        Observable<BaseResponse<List<CourseCatalogBean>>> getChapterCatalog(String chapterId, int type, Integer currentId);
        Observable<BaseResponse<List<CoursewareBean>>> getChapterCoursewareList(String chapterId, int isTry);
    }

    interface View extends BaseView {
        void onChapterCatalogSuccess(List<CourseCatalogBean> list);
        /**
         * The chapter id is passed back with the list so the View can match the result to the
         * chapter it requested.
         */
        void onChapterCoursewareListSuccess(String chapterId, List<CoursewareBean> list);

        @Override
        void hideLoading();

        @Override
        void onError(String msg);

        @Override
        void showLoading();
    }

    interface Presenter {
        void getChapterCatalog(String chapterId, int type, Integer currentId);
        void getChapterCoursewareList(String chapterId, int isTry);
    }
}
