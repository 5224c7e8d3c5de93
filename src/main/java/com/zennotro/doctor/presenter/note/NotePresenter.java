/*
 * Connects the note screen to NoteModel for three server operations: loading a note's detail,
 * deleting a note, and changing a note's status. Each public method first checks that a view is
 * attached. It then builds an observable from the model, applies RxScheduler's transformer, routes
 * the stream through the view's bindAutoDispose, and subscribes. Every observer keeps the same
 * contract: show loading on subscribe, treat flag 0 as success and any other flag as an error
 * message for the view, pass stream failures to dealErrorResponse, and hide loading on completion.
 */
package com.zennotro.doctor.presenter.note;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.note.NoteContract;
import com.zennotro.doctor.entity.course.NoteBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.model.note.NoteModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 描述：笔记 Presenter
 */
public class NotePresenter extends BasePresenter<NoteContract.View> implements NoteContract.Presenter {

    /**
     * One model instance per presenter; all three requests go through it.
     */
    private final NoteContract.Model model = new NoteModel();

    public NotePresenter() {
        super();
    }

    /**
     * 笔记详情
     * @param noteId 笔记id
     */
    @Override
    public void getNoteDetail(String noteId) {
        // Returns before touching the model when no view is attached, because the chain below
        // dereferences mView for bindAutoDispose and in every callback.
        if (!isViewAttached()) {
            return;
        }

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
                        // Flag 0 is the only success value; any other flag is reported through the
                        // view's onError with the server's message.
                        if (response.getFlag() == 0) {
                            mView.onNoteDetailSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors raised by the stream itself, as opposed to a nonzero flag, arrive
                        // here and go to the base presenter's shared handler.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    /**
     * 笔记删除
     * @param noteId 笔记id
     */
    @Override
    public void noteDelete(String noteId) {
        if (!isViewAttached()) {
            return;
        }

        // Same flow as getNoteDetail; the String payload is never read, so only the flag decides
        // the outcome.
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

    /**
     * 修改笔记的状态
     * @param noteId 笔记id
     * @param status 状态
     */
    @Override
    public void updateNoteStatus(String noteId, int status) {
        if(!isViewAttached()){
            return;
        }

        // The body is built from a two-key map, with status kept as an Integer: for noteId "42"
        // and status 1 it holds id="42" and status=1 before HttpUtils turns it into a RequestBody.
        Map<String, Object> map = new HashMap<>();
        map.put("id", noteId);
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
                            mView.onNoteUpdateStatusSuccess();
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
