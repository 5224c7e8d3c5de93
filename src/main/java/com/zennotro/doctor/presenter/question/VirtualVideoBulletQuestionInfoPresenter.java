/*
 * Fetches the details of a question attached to a video bullet and submits the answer to it, for
 * VirtualVideoQuestionInfoContract.View with a VirtualVideoQuestionInfoModel. Each request checks
 * isViewAttached(), runs through RxScheduler.Obs_io_main() and the view's bindAutoDispose()
 * converter, and treats a flag of 0 as success. Unlike QuestionPresenter, onNext and onComplete
 * check mView for null before touching it. The fetch writes its result into the caller's own
 * QuestionBean instead of passing on the fetched one.
 */
package com.zennotro.doctor.presenter.question;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.question.VirtualVideoQuestionInfoContract;
import com.zennotro.doctor.entity.question.AnswerOption;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.questoin.VirtualVideoQuestionInfoModel;
import com.zennotro.doctor.util.GsonUtil;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class VirtualVideoBulletQuestionInfoPresenter extends BasePresenter<VirtualVideoQuestionInfoContract.View> implements VirtualVideoQuestionInfoContract.Presenter {

    private final VirtualVideoQuestionInfoContract.Model model;

    public VirtualVideoBulletQuestionInfoPresenter() {
        model = new VirtualVideoQuestionInfoModel();
    }

    /**
     * oldBean.questionId is read while the request is being built, so a null oldBean throws at the
     * call rather than inside the observer.
     */
    @Override
    public void getVideoBulletQuestionInfo(String bulletId,QuestionBean oldBean) {
        if (!isViewAttached())
            return;

        model.getVideoBulletQuestionInfo(bulletId,oldBean.questionId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<QuestionBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<QuestionBean> listBaseResponse) {
                        // mView is checked again here because the response arrives after the
                        // request started, when the view may no longer be set.
                        if (mView != null) {
                            if (listBaseResponse.getFlag() == 0) {
                                // The fetched bean is copied into oldBean, and oldBean itself, not
                                // the fetched instance, is handed to the view, so the caller gets
                                // back the same object it passed in.
                                oldBean.copy(listBaseResponse.getData());
                                mView.onVideoBulletQuestionInfoSuccess(oldBean);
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
     * Builds a body from the video, bullet and question ids, with isRight sent under the key
     * status. The caller decides whether the answer is right, and this method only reports that
     * choice.
     */
    @Override
    public void submitBulletAnswer(String videoId, String bulletId, String questionId, int isRight, List<AnswerOption> answerOptions) {

        if (!isViewAttached())
            return;

        HashMap<String, Object> map = new HashMap<>();

        map.put("videoId", videoId);
        map.put("bulletId", bulletId);
        map.put("questionId", questionId);
        map.put("status", isRight);
        // The options go through GsonUtil.gsonString before being stored, so answer carries that
        // converted value rather than the list object itself.
        map.put("answer", GsonUtil.gsonString(answerOptions));

        RequestBody body = HttpUtils.createRequestBody(map);

        model.submitBulletAnswer(body)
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
                                // The response's String data is passed to
                                // onSubmitBulletAnswerSuccess unchanged.
                                mView.onSubmitBulletAnswerSuccess(listBaseResponse.getData());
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
}
