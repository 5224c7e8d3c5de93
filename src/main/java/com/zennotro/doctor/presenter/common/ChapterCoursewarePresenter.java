/*
 * Fetches the chapter and courseware tree of a course through ChapterCoursewareModel and delivers
 * it to the view's course catalog callback. The single-argument overload fixes showFlag to 1; the
 * full method skips the request when no view is attached, shows loading on subscribe and hides it
 * on completion. A response flag of 0 delivers the list, and any other flag reports the server
 * message.
 */
package com.zennotro.doctor.presenter.common;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.common.ChapterCoursewareContract;
import com.zennotro.doctor.entity.course.CourseCatalogBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.model.common.ChapterCoursewareModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class ChapterCoursewarePresenter extends BasePresenter<ChapterCoursewareContract.View> implements ChapterCoursewareContract.Presenter {
    private final ChapterCoursewareContract.Model model = new ChapterCoursewareModel();

    /**
     * Calls the two-argument form with showFlag 1, so callers that omit it always get that value.
     */
    public void getChapterCourseware(String sid) {
        getChapterCourseware(sid, 1);
    }

    @Override
    public void getChapterCourseware(String sid, int showFlag) {
        if (!isViewAttached()) {
            return;
        }
        model.getChapterCourseware(sid, showFlag)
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
                            mView.onCourseCatalogSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // After onError, onComplete does not run, so the hideLoading call below is
                        // skipped for failed requests.
                        dealErrorResponse(throwable);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
