/*
 * Drives an inquiry training screen by turning view requests into network calls and routing the
 * replies back to the view. Each public method returns early without an attached view. Otherwise
 * it asks the TrainingContract.Model for an Observable of BaseResponse, composes it with
 * RxScheduler.Obs_io_main(), binds it through mView.bindAutoDispose() and subscribes an anonymous
 * Observer. Every observer shows loading on subscribe and hides it on completion. In onNext, flag
 * 0 means success and the data goes to a matching view callback; other flags go to onError,
 * onSendFail, onReplyOverLoad, onReplyFail or onTrainFinish, depending on the request. The only
 * state is the model, created in the constructor and shared by all requests.
 */
package com.zennotro.doctor.presenter.inquiry;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.inquiry.TrainingContract;
import com.zennotro.doctor.entity.inquiry.AiTrainBean;
import com.zennotro.doctor.entity.inquiry.AiTrainReplyBean;
import com.zennotro.doctor.entity.inquiry.TrainInfoBean;
import com.zennotro.doctor.entity.inquiry.TrainOutlineBean;
import com.zennotro.doctor.entity.inquiry.TrainSkillBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.model.inquiry.TrainingModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class TrainingPresenter extends BasePresenter<TrainingContract.View> implements TrainingContract.Presenter {

    /**
     * Created once in the constructor as a TrainingModel and reused by every request, so changing
     * the backend for this screen means changing that constructor.
     */
    private final TrainingContract.Model model;

    public TrainingPresenter() {
        model = new TrainingModel();
    }

    @Override
    public void getTrainingInfo(String trainId) {
        // Without an attached view the method returns before any request is built, so the view
        // gets no callback at all, not even an error or a loading indicator.
        if (!isViewAttached()) {
            return;
        }

        // Every method in this class uses the same chain order: model call, then
        // RxScheduler.Obs_io_main(), then mView.bindAutoDispose(), then subscribe.
        model.getTrainingInfo(trainId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<TrainInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs before any response arrives, so loading covers the
                        // whole request. RxJava calls onComplete only after a stream that did not
                        // fail, so hideLoading below does not run on the onError path.
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<TrainInfoBean> response) {
                        // Flag 0 is the success code throughout this class; here any other flag
                        // shows the server's own message through the view's generic onError.
                        if (response.getFlag() == 0) {
                            mView.onTrainingInfoSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing failures go to the base class's dealErrorResponse
                        // rather than to a screen-specific view callback.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void detectionText(String content) {
        if (!isViewAttached()) {
            return;
        }

        // The text is sent as the single "content" entry of a map, which
        // HttpUtils.createRequestBody turns into the request body.
        HashMap<String, Object> map = new HashMap<>();
        map.put("content", content);
        RequestBody body = HttpUtils.createRequestBody(map);

        model.detectionText(body)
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
                            // The checked content is passed back along with the server data, so
                            // the view receives the exact text that was checked.
                            mView.onDetectionTextSuccess(response.getData(), content);
                        } else if (response.getFlag() == 100114) {
                            mView.onSendFail(response.getMessage());
                        } else {
                            mView.onSendFail("涉及敏感词汇，发送失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike getTrainingInfo, a failed request here goes to onSendFail with a
                        // fixed network-failure message instead of dealErrorResponse, so failures
                        // stay on the view's send path.
                        mView.onSendFail("网络异常，发送失败");
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void send(String prevId, String trainId, String content) {
        if (!isViewAttached()) {
            return;
        }

        // The body carries the message text, the previous message id, the logged-in user's id from
        // LoginHelper and the training id. HashMap accepts a null prevId, so how a null is sent
        // depends on HttpUtils.createRequestBody.
        HashMap<String, Object> map = new HashMap<>();
        map.put("content", content);
        map.put("prevId", prevId);
        map.put("userId", LoginHelper.getUserId());
        map.put("trainId", trainId);
        RequestBody body = HttpUtils.createRequestBody(map);

        model.send(body)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        // Outcome by flag: 0 passes the data to onSendSuccess; 100111 or 100114
                        // show the server message; 100112 calls onTrainFinish; anything else shows
                        // a fixed server-error message asking to retry later.
                        if (response.getFlag() == 0) {
                            mView.onSendSuccess(response.getData());
                        } else if (response.getFlag() == 100111
                                || response.getFlag() == 100114) {
                            mView.onSendFail(response.getMessage());
                        } else if(response.getFlag() == 100112) {
                            mView.onTrainFinish();
                        } else {
                            mView.onSendFail("服务器异常，发送失败，请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onSendFail("网络异常，发送失败");
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void getReply(String id) {
        // Delegates with a null reply bean, so an overload response on this path reaches
        // onReplyOverLoad with null as its first argument.
        getReply(null, id);
    }

    /**
     * replyBean is never sent to the server. It is only handed back to onReplyOverLoad on flag
     * 100106, so the view gets back whichever bean the caller supplied.
     */
    public void getReply(AiTrainReplyBean replyBean, String id) {
        if (!isViewAttached()) {
            return;
        }

        model.getReply(id)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<AiTrainReplyBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<AiTrainReplyBean> response) {
                        // Flag 0 delivers the reply; 100106 returns replyBean with the server
                        // message; 100112 calls onTrainFinish; any other flag shows a fixed
                        // "generation failed, refresh to retry" message.
                        if (response.getFlag() == 0) {
                            mView.onReplySuccess(response.getData());
                        } else if (response.getFlag() == 100106){
                            mView.onReplyOverLoad(replyBean, response.getMessage());
                        } else if(response.getFlag() == 100112){
                            mView.onTrainFinish();
                        } else {
                            mView.onReplyFail("生成失败，刷新重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // When a view is present, failures become the same retry message used for
                        // unknown flags. Only when mView is null does the error fall back to
                        // dealErrorResponse.
                        if (mView != null) {
                            mView.onReplyFail("生成失败，刷新重试");
                        } else {
                            dealErrorResponse(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void feedbackSubmit(AiTrainBean trainingBean, Integer satisfaction, String reason) {
        if (!isViewAttached()) {
            return;
        }

        // sourceId is taken from the bean's id and is sent with fixed values source 2 and type 0,
        // plus the chosen satisfaction and reason. A null trainingBean throws a
        // NullPointerException here, before any request is made.
        HashMap<String, Object> map = new HashMap<>();
        map.put("sourceId", trainingBean.id);
        map.put("satisfaction", satisfaction);
        map.put("source", 2);
        map.put("type", 0);
        map.put("reason", reason);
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
                            // The same bean and satisfaction value are returned together with the
                            // server data, so the view receives the item the feedback was
                            // submitted for.
                            mView.onFeedbackSubmitSuccess(trainingBean, satisfaction, response.getData());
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
    public void cancelFeedback(AiTrainBean trainingBean) {
        if (!isViewAttached()) {
            return;
        }

        // Cancellation is keyed by the bean's feedbackId, not its id. On success the same bean
        // instance goes back to the view.
        model.cancelFeedback(trainingBean.feedbackId)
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
                            mView.onCancelFeedbackSubmitSuccess(trainingBean);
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
    public void getTrainOutlineList(String gender, int type) {
        if (!isViewAttached()) {
            return;
        }

        model.trainOutlineList(gender, type)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<TrainOutlineBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<TrainOutlineBean>> response) {
                        if (response.getFlag() == 0) {
                            // gender is echoed back with the list, so the view knows which gender
                            // the list was requested for.
                            mView.onTrainOutlineListSuccess(response.getData(), gender);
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
    public void getTrainSkillList(String id) {
        if (!isViewAttached()) {
            return;
        }

        model.getTrainSkillList(id)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<TrainSkillBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<TrainSkillBean>> response) {
                        if (response.getFlag() == 0) {
                            mView.onTrainSkillListSuccess(response.getData());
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
    public void finishTraining(String trainId) {
        // A plain finish delegates with isJumpCaseWriting set to false.
        finishTraining(trainId, false);
    }

    /**
     * isJumpCaseWriting is not sent to the server. It is only carried, unchanged, to
     * onFinishTrainingSuccess after a flag-0 response.
     */
    public void finishTraining(String trainId, boolean isJumpCaseWriting) {
        if (!isViewAttached()) {
            return;
        }

        model.finishTraining(trainId)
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
                            mView.onFinishTrainingSuccess(response.getData(), isJumpCaseWriting);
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
