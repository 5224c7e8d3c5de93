/*
 * Fetches the catalog entries for one chapter through a ChapterCoursewareModel and delivers them
 * to the view's onCourseCatalogSuccess. The request is skipped when no view is attached. Otherwise
 * it shows loading on subscribe, sends either the list or the server message depending on the
 * response flag, and hides loading on completion.
 */
package com.zennotro.doctor.presenter.course;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.course.ChapterCoursewareContract;
import com.zennotro.doctor.entity.course.CourseCatalogBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.course.ChapterCoursewareModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class ChapterCoursewarePresenter extends BasePresenter<ChapterCoursewareContract.View> implements ChapterCoursewareContract.Presenter {
    private final ChapterCoursewareContract.Model model;

    public ChapterCoursewarePresenter() {
        model = new ChapterCoursewareModel();
    }

    /**
     * Defaults readStatus to 1, so getChapterCourseware(id) calls getChapterCourseware(id, 1).
     */
    public void getChapterCourseware(String chapterId) {
        getChapterCourseware(chapterId, 1);
    }

    @Override
    public void getChapterCourseware(String chapterId, int readStatus) {
        if (!isViewAttached()){
            return;
        }

        // chapterId and readStatus are handed to the model unchanged.
        model.getChapterCourseware(chapterId, readStatus)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<CourseCatalogBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<CourseCatalogBean>> response) {
                        // The result is a list of CourseCatalogBean rather than courseware beans
                        // and goes to onCourseCatalogSuccess; any nonzero flag reports the message
                        // instead.
                        if (response.getFlag() == 0) {
                            mView.onCourseCatalogSuccess(response.getData());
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
