/*
 * Loads one page of courses that have notes, 15 per page, and passes only the list to the view. A
 * view must be attached, and loading shows while the request runs.
 */
package com.zennotro.doctor.presenter.note;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.note.NoteCourseListContract;
import com.zennotro.doctor.entity.course.CourseNoteBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.model.note.NoteCourseListModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class NoteCourseListPresenter extends BasePresenter<NoteCourseListContract.View> implements NoteCourseListContract.Presenter {

    private final NoteCourseListContract.Model model;
    public NoteCourseListPresenter() {
        model = new NoteCourseListModel();
    }

    @Override
    public void getNoteCourseList(int pageNum) {
        if (!isViewAttached()) {
            return;
        }
        // The page size is fixed at 15 here; callers only choose pageNum.
        model.getNoteCourseList(pageNum, 15)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<CourseNoteBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<CourseNoteBean>> response) {
                        if (response.getFlag() == 0) {
                            // The total count in the reply is dropped, so the view gets no total
                            // to tell it when paging ends.
                            mView.onNoteCourseListSuccess(response.getData().getList());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    // Stream errors go to the inherited dealErrorResponse; onComplete does not
                    // follow.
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
