/*
 * Fetches one note by id, deletes a note, and changes a note's status. Each method checks that a
 * view is attached, runs one model request through the shared Rx chain, and reports through its
 * own success callback on the view. Loading is shown on subscribe and hidden on completion. A flag
 * of 0 is success, and any other flag sends the server message to onError.
 */
package com.zennotro.doctor.presenter.note;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.note.NoteContract;
import com.zennotro.doctor.entity.course.NoteBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.note.NoteModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

import okhttp3.RequestBody;

public class NoteDetailPresenter extends BasePresenter<NoteContract.View> implements NoteContract.Presenter {

    /**
     * Built when the field is set rather than in a constructor; each presenter owns one model.
     */
    private final NoteContract.Model model = new NoteModel();

    @Override
    public void getNoteDetail(String noteId) {
        if (!isViewAttached()) {
            return;
        }
        // The note id is passed as given; a flag-0 reply hands its NoteBean to
        // onNoteDetailSuccess, which may be null if the server sent no data.
        model.getNoteDetail(noteId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<NoteBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<NoteBean> response) {
                        if (response.getFlag() == 0) {
                            mView.onNoteDetailSuccess(response.getData());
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

    @Override
    public void noteDelete(String noteId) {
        if (!isViewAttached()) {
            return;
        }
        // Deletion sends only the id; the string data of the reply is not read.
        model.noteDelete(noteId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        if (response.getFlag() == 0) {

                            // Success carries no data, so the view must already know which note
                            // was removed.
                            mView.onNoteDeleteSuccess();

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

    @Override
    public void updateNoteStatus(String id, int status) {
        if (!isViewAttached()) {
            return;
        }
        // Status changes go as a body with id and status, unlike detail and delete, which pass the
        // id straight to the model.
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("status", status);
        RequestBody requestBody = HttpUtils.createRequestBody(map);
        model.updateNoteStatus(requestBody)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        if (response.getFlag() == 0) {

                            // Like delete, success is reported with no data; the new status is not
                            // echoed back from the reply.
                            mView.onNoteUpdateStatusSuccess();

                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete does not run after onError, so the inherited
                        // dealErrorResponse handles this path.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
