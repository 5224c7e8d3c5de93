/*
 * Fetches an exam's question list, its wrong-answer question list and its countdown, and submits
 * the exam, relaying each server reply to the attached view. Each public method first checks that
 * a view is attached. It then asks the model for a stream, composes it with
 * RxScheduler.Obs_io_main, converts it through the view's bindAutoDispose, and subscribes an
 * observer. That observer shows loading on subscribe and hides it on completion. A reply with flag
 * 0 hands its data to a view callback, any other flag hands the server message to onError, and
 * stream errors go to dealErrorResponse.
 */
package com.zennotro.doctor.presenter.question;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.question.ExamQuestionContract;
import com.zennotro.doctor.entity.question.ExamCountdownBean;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.questoin.ExamQuestionModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class ExamQuestionPresenter
        extends BasePresenter<ExamQuestionContract.View>
        implements ExamQuestionContract.Presenter {

    /**
     * One model per presenter, created with it; every request in this class goes through this
     * instance, and the presenter holds no other state.
     */
    private final ExamQuestionContract.Model model = new ExamQuestionModel();

    @Override
    public void getExamQuestionIDs(int examID) {
        // With no view attached there is nothing to receive callbacks, so the method returns
        // before any request is made.
        if (!isViewAttached()) {
            return;
        }

        model.getExamQuestionIDs(examID).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<QuestionBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Loading is shown as soon as the subscription starts, before any reply
                        // arrives.
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<QuestionBean>> response) {
                        // Only flag 0 counts as success; for example, a reply with flag 1 and
                        // message "x" reaches the view as onError("x"), and its data is ignored.
                        if (response.getFlag() == 0) {
                            mView.onExamQuestionIDsSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing failures arrive here rather than in onNext, so they
                        // never reach the flag check above.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        // Runs after onNext for a finished request, so the view already has its
                        // data or error message when loading is hidden.
                        mView.hideLoading();
                    }
                });
    }

    /**
     * Loads the list of questions answered wrongly in the exam, through the same subscribe flow as
     * getExamQuestionIDs.
     */
    @Override
    public void getExamQuestionErrorIDs(int examID) {
        if (!isViewAttached()) {
            return;
        }

        model.getExamQuestionErrorIDs(examID).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<QuestionBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<QuestionBean>> response) {
                        if (response.getFlag() == 0) {
                            // Uses the same onExamQuestionIDsSuccess callback as
                            // getExamQuestionIDs, so the view gets both lists through one method
                            // and cannot tell them apart by callback.
                            mView.onExamQuestionIDsSuccess(response.getData());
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
     * Requests countdown data for the exam and passes the resulting ExamCountdownBean unchanged to
     * onExamCountdownSuccess.
     */
    @Override
    public void getExamCountdown(int examID) {
        if (!isViewAttached()) {
            return;
        }

        model.getExamCountdown(examID).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ExamCountdownBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ExamCountdownBean> response) {
                        if (response.getFlag() == 0) {
                            mView.onExamCountdownSuccess(response.getData());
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
    public void submitExam(int examId) {

        if (!isViewAttached()) {
            return;
        }

        // The request body holds the single key "examId"; HttpUtils.createRequestBody turns the
        // map into the RequestBody the model sends.
        HashMap<String, Object> map = new HashMap<>();
        map.put("examId", examId);

        RequestBody body = HttpUtils.createRequestBody(map);


        model.submitExam(body).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        if (response.getFlag() == 0) {
                            // Success passes nothing to the view; the String data of the reply is
                            // dropped.
                            mView.onSubmitExam();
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
