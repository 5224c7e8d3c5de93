/*
 * Loads a course's chapter catalog and a chapter's courseware list through a ChapterCatalogModel
 * and reports each to the view. Both requests return early when no view is attached and show
 * loading when subscribed. They pass the data on a flag of 0, or the server message otherwise, and
 * hide loading on completion. The shorter overloads only supply defaults for semester, type and
 * read status.
 */
package com.zennotro.doctor.presenter.course;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.course.ChapterCatalogContract;
import com.zennotro.doctor.entity.course.CourseCatalogBean;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.course.ChapterCatalogModel;
import com.zennotro.doctor.util.ZMStringUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class ChapterCatalogPresenter extends BasePresenter<ChapterCatalogContract.View> implements ChapterCatalogContract.Presenter {
    /**
     * Built in the constructor; both request paths share this single model.
     */
    private final ChapterCatalogContract.Model model;

    public ChapterCatalogPresenter() {
        model = new ChapterCatalogModel();
    }

    /**
     * Defaults semesterId to 0 and type to null, so getChapterCatalog(id) runs
     * getChapterCatalog(id, 0, null).
     */
    public void getChapterCatalog(String courseId) {
        getChapterCatalog(courseId, 0);
    }

    public void getChapterCatalog(String courseId, int semesterId) {
        getChapterCatalog(courseId, semesterId, null);
    }

    @Override
    public void getChapterCatalog(String courseId, int semesterId, Integer type) {
        if (!isViewAttached()){
            return;
        }

        // type may be null here and is handed to the model as it is.
        model.getChapterCatalog(courseId, semesterId, type)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<CourseCatalogBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<CourseCatalogBean>> response) {
                        // On flag 0 the view receives the whole list returned by getData().
                        if (response.getFlag() == 0) {
                            mView.onChapterCatalogSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    /**
     * Defaults readStatus to 1, so getChapterCoursewareList(id) runs getChapterCoursewareList(id,
     * 1).
     */
    public void getChapterCoursewareList(String chapterId) {
        getChapterCoursewareList(chapterId, 1);
    }

    @Override
    public void getChapterCoursewareList(String chapterId, int readStatus) {
        if (!isViewAttached()){
            return;
        }
        // An empty chapterId ends the call before any request, so the view gets no loading state
        // and no callback.
        if (ZMStringUtil.isEmpty(chapterId)){
            return;
        }

        model.getChapterCoursewareList(chapterId, readStatus)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<CoursewareBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<CoursewareBean>> response) {
                        if (response.getFlag() == 0) {
                            // chapterId is captured from the method argument and returned with the
                            // list. This lets the view tell which chapter a response belongs to
                            // when several chapters are requested.
                            mView.onChapterCoursewareListSuccess(chapterId, response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

}
