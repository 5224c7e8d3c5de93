/*
 * Sends chat queries and fetches or regenerates chat messages for the view. Each request follows
 * the same pattern: skip if no view is attached, pass parameters to the AiChatModel, run the
 * returned observable through RxScheduler.Obs_io_main() and the view's auto-dispose binding, then
 * map the reply onto view callbacks. A BaseResponse whose flag is 0 counts as success, and any
 * other flag sends its message to the view's onError. Thrown errors are handed to
 * dealErrorResponse. Loading is shown when the subscription starts and hidden in onComplete.
 */
package com.zennotro.doctor.presenter.ai;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.ai.AiChatContract;
import com.zennotro.doctor.entity.ai.AiDialogue;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.ai.AiChatModel;
import com.zennotro.doctor.util.ZMStringUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class AiChatPresenter extends BasePresenter<AiChatContract.View> implements AiChatContract.Presenter {

    /**
     * Created once in the constructor and reused for every request this presenter makes. It only
     * supplies the observables; all view updates happen in this class.
     */
    private final AiChatContract.Model model;

    public AiChatPresenter() {
        super();
        model = new AiChatModel();
    }

    @Override
    public void getAiChat(String query) {
        // Delegates with a null session, so the body carries only the query unless a session is
        // supplied through the two-argument overload.
        getAiChat(query, null);
    }

    public void getAiChat(String query, String sessionId) {
        // With no view attached the call returns before any request is built, so the view gets
        // neither a loading indicator nor any callback.
        if (!isViewAttached()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("query", query);
        // The sessionId key is added only when ZMStringUtil.isNotEmpty accepts the value.
        // Otherwise the server receives the query alone, e.g. {query: "hi"}.
        if (ZMStringUtil.isNotEmpty(sessionId)) {
            map.put("sessionId", sessionId);
        }
        // HttpUtils turns the map into the OkHttp body that the model sends.
        RequestBody requestBody = HttpUtils.createRequestBody(map);
        model.getAiChat(requestBody)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // Success carries no payload to the view: only the flag is checked and the
                        // response data is never read.
                        if (response.getFlag() == 0) {
                            mView.onAiChatSuccess();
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
    public void getAiChatList(String sessionId, String messageId) {
        if (!isViewAttached()) {
            return;
        }
        // Unlike getAiChat, both ids go to the model as plain arguments rather than in a request
        // body.
        model.getAiChatList(sessionId, messageId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<AiDialogue>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<AiDialogue>> response) {
                        if (response.getFlag() == 0) {
                            // The list from getData is handed over as is, with no check in this
                            // method.
                            mView.onAiChatListSuccess(response.getData());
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
    public void getAiChatAgain(String sessionId, String messageId) {
        if (!isViewAttached()) {
            return;
        }
        model.getAiChatAgain(sessionId, messageId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.getFlag() == 0) {
                            // A regenerated reply reports through the same onAiChatSuccess
                            // callback as a new query, so the callback alone does not tell the
                            // view which request finished.
                            mView.onAiChatSuccess();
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
