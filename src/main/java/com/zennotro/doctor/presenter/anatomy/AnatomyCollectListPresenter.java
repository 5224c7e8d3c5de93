/*
 * Fetches the collected courseware types for a course and pages through collected items. It uses
 * the same flow as the other presenters here: attached-view check, model call, RxScheduler
 * transform, auto-dispose binding, and a flag check where 0 means success. Both requests hide
 * loading in onError as well as in onComplete. An RxJava Observer receives either onError or
 * onComplete, never both, so hiding on both paths clears the indicator however the request ends.
 */
package com.zennotro.doctor.presenter.anatomy;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.anatomy.AnatomyCollectListContract;
import com.zennotro.doctor.entity.anatomy.AnatomyCollectBean;
import com.zennotro.doctor.entity.anatomy.AnatomyCoursewareBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.model.anatomy.AnatomyCollectListModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class AnatomyCollectListPresenter extends BasePresenter<AnatomyCollectListContract.View> implements AnatomyCollectListContract.Presenter {

    /**
     * Concrete AnatomyCollectListModel created in the constructor; it is final, so it lives as
     * long as the presenter.
     */
    private final AnatomyCollectListContract.Model _model;

    public AnatomyCollectListPresenter() {
        super();
        _model = new AnatomyCollectListModel();
    }

    @Override
    public void getAnatomyCollectCoursewareType(String courseId, String courseName) {
        if (!isViewAttached()) {
            return;
        }
        // Both courseId and courseName go to the model as plain arguments.
        _model.getAnatomyCollectCoursewareType(courseId, courseName)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<AnatomyCoursewareBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<AnatomyCoursewareBean>> response) {
                        if (response.getFlag() == 0) {
                            mView.onAnatomyCollectCoursewareTypeSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideLoading();
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void getAnatomyCollectList(Integer pageNum, String courseId, String chapterId, Integer collectionType) {
        if (!isViewAttached()) {
            return;
        }
        // Page size is fixed at 15 for every call, and callers choose only pageNum. For example,
        // pageNum 3 asks the model for page 3 at 15 items per page.
        Integer pageSize = 15;
        _model.getAnatomyCollectList(pageNum, pageSize, courseId, chapterId, collectionType)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<AnatomyCollectBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<AnatomyCollectBean>> response) {
                        if (response.getFlag() == 0) {
                            // Only the list is passed on. The total carried by
                            // ListAndTotalResponse is dropped, so this callback gives the view no
                            // count of remaining pages.
                            mView.onAnatomyCollectListSuccess(response.getData().getList());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Hidden before dealErrorResponse runs, so the indicator is cleared on a
                        // failed stream as well.
                        mView.hideLoading();
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
