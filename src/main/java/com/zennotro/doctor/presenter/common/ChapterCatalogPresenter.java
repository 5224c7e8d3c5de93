/*
 * Loads the chapter catalog of a course, and the courseware list of a single chapter, through
 * ChapterCatalogModel and reports each to the view. Both requests follow the same pattern: skip
 * when no view is attached, show loading on subscribe, pass the data on flag 0 or the server
 * message otherwise, and hide loading on completion. The catalog request can be narrowed to one
 * chapter by id, while the courseware request echoes the chapter sid back so the view can tell
 * which chapter the list belongs to.
 */
package com.zennotro.doctor.presenter.common;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.common.ChapterCatalogContract;
import com.zennotro.doctor.entity.course.CourseCatalogBean;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.http.bean.BaseResponse;
import com.zennotro.doctor.http.util.RxScheduler;
import com.zennotro.doctor.model.common.ChapterCatalogModel;
import com.zennotro.doctor.util.ZMStringUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class ChapterCatalogPresenter extends BasePresenter<ChapterCatalogContract.View> implements ChapterCatalogContract.Presenter {
    private final ChapterCatalogContract.Model model = new ChapterCatalogModel();

    /**
     * Convenience overload that requests the whole catalog by passing a null chapterId.
     */
    public void getChapterCatalog(String sid, int showFlag) {
        getChapterCatalog(sid, showFlag, null);
    }

    @Override
    public void getChapterCatalog(String sid, int showFlag, Integer chapterId) {
        if (!isViewAttached()) {
            return;
        }
        // chapterId may be null here and is handed to the model unchanged.
        model.getChapterCatalog(sid, showFlag, chapterId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<CourseCatalogBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<CourseCatalogBean>> response) {
                        if (response.getFlag() == 0) {
                            mView.onChapterCatalogSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dealErrorResponse(throwable);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void getChapterCoursewareList(String sid, int showFlag) {
        if (!isViewAttached()) {
            return;
        }
        // An empty sid ends the call before any request, so the view gets neither a loading state
        // nor a callback.
        if (ZMStringUtil.isEmpty(sid)) {
            return;
        }
        model.getChapterCoursewareList(sid, showFlag)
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
                            // The sid captured by this observer is passed back with the list so
                            // the view can attach it to the chapter that asked for it.
                            mView.onChapterCoursewareListSuccess(sid, response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dealErrorResponse(throwable);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
