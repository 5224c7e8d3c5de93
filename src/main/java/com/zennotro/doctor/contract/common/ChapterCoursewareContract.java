/*
 * Defines the MVP contract for loading a chapter's courseware as CourseCatalogBean items. The
 * Model returns an RxJava Observable of BaseResponse for a chapter id and an int. The View gets
 * either the list or an error message.
 */
package com.zennotro.doctor.contract.common;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.course.CourseCatalogBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface ChapterCoursewareContract {
    interface Model {
        Observable<BaseResponse<List<CourseCatalogBean>>> getChapterCourseware(String chapterId, int type);
    }

    interface View extends BaseView {
        void onCourseCatalogSuccess(List<CourseCatalogBean> list);

        @Override
        void hideLoading();

        @Override
        void onError(String msg);

        @Override
        void showLoading();
    }

    interface Presenter {
        void getChapterCourseware(String chapterId, int rrpc);
    }
}
