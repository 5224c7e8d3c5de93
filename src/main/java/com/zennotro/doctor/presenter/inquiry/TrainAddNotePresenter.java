/*
 * Saves and loads a free-text note attached to a training session identified by practiceId.
 * addNote posts practiceId and detail as one request body and only tells the view that it
 * succeeded, while getNote fetches a TrainNoteDetailBean for the view to show. Both follow the
 * same path: they skip when no view is attached, schedule through RxScheduler and the view's
 * auto-dispose binding, show loading on subscribe, treat flag 0 as success, send other flags'
 * messages to onError, and hide loading on completion.
 */
package com.zennotro.doctor.presenter.inquiry;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.inquiry.TrainAddNoteContract;
import com.zennotro.doctor.entity.inquiry.TrainNoteDetailBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.inquiry.TrainNoteModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class TrainAddNotePresenter extends BasePresenter<TrainAddNoteContract.View>
        implements TrainAddNoteContract.Presenter {

    private final TrainAddNoteContract.Model model = new TrainNoteModel();

    @Override
    public void addNote(String practiceId, String detail) {
        if (!isViewAttached()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("practiceId", practiceId);
        // detail is put into the map exactly as given, so an empty or null note reaches
        // createRequestBody unchanged.
        map.put("detail", detail);
        RequestBody body = HttpUtils.createRequestBody(map);
        model.addNote(body).compose(RxScheduler.Obs_io_main()).to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        // The String payload of a successful response is ignored; onAddSuccess
                        // carries no data, so this call gives the view no echo of the saved note.
                        if (response.getFlag() == 0) {
                            mView.onAddSuccess();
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
    public void getNote(String practiceId) {
        if (!isViewAttached()) {
            return;
        }
        model.getNote(practiceId).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose()).subscribe(new Observer<BaseResponse<TrainNoteDetailBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<TrainNoteDetailBean> response) {
                        if (response.getFlag() == 0) {
                            TrainNoteDetailBean data = response.getData();
                            // The bean is passed on as received; the view gets the whole
                            // TrainNoteDetailBean and picks out what it displays.
                            mView.onNoteSuccess(data);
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
