/*
 * Sends and withdraws feedback on an AI chat message and reports the result to the attached view.
 * feedbackSubmit builds a body from the message id, the rating, the reason and fixed source
 * fields; cancelFeedback sends only the message's feedbackId. Both skip the request when no view
 * is attached, show loading on subscribe, hide it on completion, pass stream errors to
 * dealErrorResponse and route non-zero flags' messages to onError. On success the same AiChatBean
 * is handed back to the view.
 */
package com.zennotro.doctor.presenter.inquiry;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.inquiry.FeedbackContract;
import com.zennotro.doctor.entity.ai.AiChatBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.inquiry.FeedbackModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * <p>des:反馈执行层
 */
public class FeedbackPresenter extends BasePresenter<FeedbackContract.View> implements FeedbackContract.Presenter {
    /**
     * A single model instance is shared by both requests.
     */
    private final FeedbackContract.Model model = new FeedbackModel();

    @Override
    public void feedbackSubmit(AiChatBean aiChatBean, Integer satisfaction, String reason) {
        if (!isViewAttached()) {
            return;
        }

        // aiChatBean must be non-null here, because its id is read while building the body before
        // any request starts. satisfaction and reason are sent as given, null included.
        HashMap<String, Object> map = new HashMap<>();
        map.put("sourceId", aiChatBean.id);
        map.put("satisfaction", satisfaction);
        // The remaining entries are constants sent with every submission, whatever the arguments.
        map.put("source", 2);
        map.put("type", 0);
        map.put("reason", reason);
        map.put("platform", "android");
        map.put("function", "AI智能导师");
        RequestBody body = HttpUtils.createRequestBody(map);

        model.feedbackSubmit(body)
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
                            // The bean and rating captured from the call are returned with the
                            // response data. The view can match the result to its message without
                            // keeping any state of its own.
                            mView.onFeedbackSubmitSuccess(aiChatBean, satisfaction, response.getData());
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
    public void cancelFeedback(AiChatBean aiChatBean) {
        if (!isViewAttached()) {
            return;
        }

        // This check comes after the attachment test, so a null bean ends the call silently: no
        // loading, no request and no callback.
        if (aiChatBean == null) {
            return;
        }

        // The id sent is the bean's feedbackId, not the message id used when submitting.
        model.cancelFeedback(aiChatBean.feedbackId)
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
                            // The view receives the same bean whose feedback was withdrawn.
                            mView.onCancelFeedbackSuccess(aiChatBean);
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
