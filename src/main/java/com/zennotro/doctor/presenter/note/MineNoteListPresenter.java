/*
 * Loads a page of the user's notes for a time range, optionally for one course. The short
 * overloads use a page size of 10 and pass on to the full method, which calls the model and gives
 * the list and the total count to the view.
 */
package com.zennotro.doctor.presenter.note;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.note.MineNoteListContract;
import com.zennotro.doctor.entity.course.NoteBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.model.note.MineNoteListModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class MineNoteListPresenter extends BasePresenter<MineNoteListContract.View> implements MineNoteListContract.Presenter {

    private final MineNoteListContract.Model model;
    public MineNoteListPresenter() {
        model = new MineNoteListModel();
    }

    /**
     * Asks for notes across all courses by passing null as courseId.
     */
    public void getNoteList(String startTime, String endTime){
        getNoteList(startTime, null,  endTime, 10);
    }

    /**
     * The parameter order is startTime, courseId, endTime, which differs from the two-argument
     * form where endTime comes second.
     */
    public void getNoteList(String startTime, String courseId, String endTime){
        getNoteList(startTime, courseId,  endTime, 10);
    }

    @Override
    public void getNoteList(String startTime, String courseId, String endTime, int pageSize) {
        if (!isViewAttached()) {
            return;
        }
        // No page number is sent; only the time range, course and page size reach the model.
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
                            // Assumes data is non-null whenever flag is 0; the list and the total
                            // both come from that one object.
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
