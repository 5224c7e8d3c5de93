/*
 * Fetches a practice question tied to a video and submits the answer to it, for
 * VirtualPracticeQuestionInfoContract.View using a VirtualPracticeQuestionInfoModel. Both requests
 * return early without an attached view and subscribe through RxScheduler.Obs_io_main() and the
 * view's bindAutoDispose() converter. They show loading on subscribe, report a flag of 0 as
 * success and other flags through onError, and send thrown errors to dealErrorResponse. onNext and
 * onComplete check mView for null before using it.
 */
package com.zennotro.doctor.presenter.question;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.question.VirtualPracticeQuestionInfoContract;
import com.zennotro.doctor.entity.question.AnswerOption;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.questoin.VirtualPracticeQuestionInfoModel;
import com.zennotro.doctor.util.GsonUtil;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class VirtualVideoPracticeQuestionInfoPresenter extends BasePresenter<VirtualPracticeQuestionInfoContract.View> implements VirtualPracticeQuestionInfoContract.Presenter {

    private final VirtualPracticeQuestionInfoContract.Model model;

    public VirtualVideoPracticeQuestionInfoPresenter() {
        model = new VirtualPracticeQuestionInfoModel();
    }

    /**
     * Passes questionId then videoId to the model. On a flag of 0 the fetched QuestionBean itself
     * goes to the view, with no merging into an existing bean as in the bullet presenter.
     */
    @Override
    public void getVideoPracticeQuestionInfo(String questionId, String videoId) {
        if (!isViewAttached())
            return;

        model.getVideoPracticeQuestionInfo(questionId,videoId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<QuestionBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<QuestionBean> listBaseResponse) {
                        // This null check covers a view that was cleared after the request started
                        // and before the response arrived.
                        if (mView != null) {
                            if (listBaseResponse.getFlag() == 0) {
                                mView.onVideoPracticeQuestionInfoSuccess(listBaseResponse.getData());
                            } else {
                                mView.onError(listBaseResponse.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        if (mView != null) {
                            mView.hideLoading();
                        }
                    }
                });
    }

    /**
     * Sends the same body as the bullet answer minus bulletId: videoId, questionId, isRight under
     * status, and the options converted by GsonUtil.gsonString under answer.
     */
    @Override
    public void submitPracticeAnswer(String videoId, String questionId, int isRight, List<AnswerOption> answerOptions) {
        if (!isViewAttached())
            return;

        HashMap<String, Object> map = new HashMap<>();

        map.put("videoId", videoId);
        map.put("questionId", questionId);
        map.put("status", isRight);
        map.put("answer", GsonUtil.gsonString(answerOptions));

        RequestBody body = HttpUtils.createRequestBody(map);

        model.submitPracticeAnswer(body)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<String> listBaseResponse) {
                        if (mView != null) {
                            if (listBaseResponse.getFlag() == 0) {
                                // The server's String data is passed on to
                                // onSubmitPracticeAnswerSuccess as it is.
                                mView.onSubmitPracticeAnswerSuccess(listBaseResponse.getData());
                            } else {
                                mView.onError(listBaseResponse.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        // Runs only after a normal completion; on a thrown error this observer
                        // leaves the outcome to dealErrorResponse in onError.
                        if (mView != null) {
                            mView.hideLoading();
                        }
                    }
                });
    }
}
