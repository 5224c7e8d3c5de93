/*
 * Loads a page of notes for a time range, optionally for one course, and gives the list and total
 * count to the view. The short overloads fix the page size at 20 and pass on to the full method,
 * which needs an attached view.
 */
package com.zennotro.doctor.presenter.note;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.note.NoteListContract;
import com.zennotro.doctor.entity.course.NoteBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.model.note.NoteListModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class NoteListPresenter extends BasePresenter<NoteListContract.View> implements NoteListContract.Presenter {

    private final NoteListContract.Model model;
    public NoteListPresenter() {
        model = new NoteListModel();
    }

    /**
     * Asks for notes across all courses by passing null as courseId, 20 per page.
     */
    public void getNoteList(String startTime, String endTime){
        getNoteList(startTime, null,  endTime, 20);
    }

    /**
     * Takes courseId in the middle, so it must be passed between startTime and endTime.
     */
    public void getNoteList(String startTime, String courseId, String endTime){
        getNoteList(startTime, courseId,  endTime, 20);
    }

    @Override
    public void getNoteList(String startTime, String courseId, String endTime, int pageSize) {
        if (!isViewAttached()) {
            return;
        }
        // No page number is sent; paging input is limited to the time range and pageSize.
        model.getNoteList(startTime, courseId, endTime, pageSize)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<NoteBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<NoteBean>> response) {
                        if (response.getFlag() == 0) {
                            // Assumes data is non-null when flag is 0; the list and total both
                            // come from it.
                            mView.onNoteListSuccess(response.getData().getList(), response.getData().getTotal());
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
