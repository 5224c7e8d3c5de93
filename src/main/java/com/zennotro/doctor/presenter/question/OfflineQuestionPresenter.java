/*
 * Loads the questions of an offline practice session, restarts that session and submits its
 * answers, passing each reply to the attached view. Each method returns at once when no view is
 * attached. Otherwise it calls the model, composes the stream with RxScheduler.Obs_io_main,
 * converts it through bindAutoDispose and subscribes. The observer shows loading on subscribe and
 * hides it on completion, routes flag 0 replies to a success callback and other flags to onError,
 * and sends stream errors to dealErrorResponse. The two write calls pack practiceId and logId into
 * a map-based request body; the read call passes them directly.
 */
package com.zennotro.doctor.presenter.question;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.question.OfflineQuestionContract;
import com.zennotro.doctor.entity.question.DailyQuestionAnswerBean;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.questoin.OfflineQuestionModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class OfflineQuestionPresenter
        extends BasePresenter<OfflineQuestionContract.View>
        implements OfflineQuestionContract.Presenter {

    /**
     * The only model this presenter uses, created once per presenter instance.
     */
    private final OfflineQuestionContract.Model model = new OfflineQuestionModel();

    @Override
    public void getOfflineQuestionIDs(String practiceId, String logId) {
        if (!isViewAttached()) {
            return;
        }

        // The ids go straight to the model as arguments; no request body is built for this read.
        model.getOfflineQuestionIDs(practiceId, logId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<QuestionBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<QuestionBean>> response) {
                        if (response.getFlag() == 0) {
                            // The question list is handed to the view as returned, with no
                            // filtering or copying here.
                            mView.onQuestionIDsSuccess(response.getData());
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
    public void doOfflineQuestionAgain(String practiceId, String logId) {
        if (!isViewAttached()) {
            return;
        }

        // Both ids become body keys "logId" and "practiceId"; HttpUtils.createRequestBody turns
        // the map into the body.
        HashMap<String, Object> map = new HashMap<>();
        map.put("logId",logId);
        map.put("practiceId",practiceId);

        RequestBody body = HttpUtils.createRequestBody(map);
        model.doOfflineQuestionAgain(body)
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
                            // The String data from a successful restart is forwarded unchanged to
                            // the view.
                            mView.onDoQuestionAgainSuccess( response.getData());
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
    public void submitOfflineQuestion(String practiceId, String logId, List<DailyQuestionAnswerBean> answerList) {
        if (!isViewAttached()) {
            return;
        }

        // The body carries both ids plus the answer list under "answer".
        HashMap<String, Object> map = new HashMap<>();
        map.put("practiceId",practiceId);
        map.put("logId", logId);
        // The list object itself goes into the map, so its wire form depends on how
        // HttpUtils.createRequestBody serializes DailyQuestionAnswerBean; an empty list is still
        // sent.
        map.put("answer", answerList);

        RequestBody requestBody = HttpUtils.createRequestBody(map);
        model.submitQuestionAnswer(requestBody)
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
                            // Success carries no data; the String payload of the reply is not
                            // forwarded.
                            mView.onSubmitQuestionAnswerSuccess();
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stream failures bypass the flag check and go to the shared handler in
                        // BasePresenter.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });

    }

}
