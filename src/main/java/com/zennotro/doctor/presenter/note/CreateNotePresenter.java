/*
 * Sends a new note or an edited note to the server as a request body built from a field map. Both
 * methods check that a view is attached, show loading while the request runs and hide it on
 * completion. Flag 0 is success, and any other flag shows the server message. The server's string
 * data is never read; both paths report success through onAddNoteSuccess.
 */
package com.zennotro.doctor.presenter.note;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.note.CreateNoteContract;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.note.CreateNoteModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class CreateNotePresenter extends BasePresenter<CreateNoteContract.View> implements CreateNoteContract.Presenter {

    private final CreateNoteContract.Model model;

    public CreateNotePresenter() {
        model = new CreateNoteModel();
    }

    @Override
    public void addNote(String content, List<String> images, String courseId, String coursewareId, int status) {
        // With no view attached nothing is sent and no callback runs.
        if (!isViewAttached()) {
            return;
        }
        // The images list is put in the map as a List and status as a boxed int; HttpUtils turns
        // the whole map into the body.
        HashMap<String, Object> map = new HashMap<>();
        map.put("content", content);
        map.put("images", images);
        map.put("courseId", courseId);
        map.put("coursewareId", coursewareId);
        map.put("status", status);
        RequestBody requestBody = HttpUtils.createRequestBody(map);
        model.addNote(requestBody)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        // Only the flag is checked; the string data of the reply is ignored.
                        if (response.getFlag() == 0) {
                            mView.onAddNoteSuccess();
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stream errors are handed to the inherited dealErrorResponse rather than
                        // to mView.onError.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void editNote(String id, String content, List<String> images, int status) {
        if (!isViewAttached()) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("content", content);
        map.put("images", images);
        map.put("status", status);
        RequestBody requestBody = HttpUtils.createRequestBody(map);
        model.editNote(requestBody)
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
                            // Edits report through the same onAddNoteSuccess as creation, so the
                            // view cannot tell the two apart by callback alone.
                            mView.onAddNoteSuccess();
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
