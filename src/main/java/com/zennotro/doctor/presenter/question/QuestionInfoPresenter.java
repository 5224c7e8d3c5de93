/*
 * Fetches single questions and submits answers through a QuestionInfoModel, then reports each
 * result to the attached view. Each public method returns early when no view is attached. Submit
 * methods first pack their arguments into a HashMap, which HttpUtils.createRequestBody turns into
 * a body. Every chain passes through RxScheduler.Obs_io_main() and the view's bindAutoDispose()
 * before subscribing. Observers show loading on subscribe and treat a response flag of 0 as
 * success and any other flag as an error carrying the response message. Thrown errors go to
 * dealErrorResponse; only getQuestionInfo and getDailyQuestionInfo call hideLoading, on
 * completion.
 */
package com.zennotro.doctor.presenter.question;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.question.QuestionInfoContract;
import com.zennotro.doctor.entity.question.AnswerOption;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.questoin.QuestionInfoModel;
import com.zennotro.doctor.util.GsonUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

/**
 * Presenter behind QuestionInfoContract; mView, isViewAttached and dealErrorResponse are not
 * declared here and come from BasePresenter.
 */
public class QuestionInfoPresenter extends BasePresenter<QuestionInfoContract.View> implements QuestionInfoContract.Presenter {
    /**
     * One model instance is built with the presenter and shared by every request method; the
     * presenter keeps no other state of its own.
     */
    private final QuestionInfoContract.Model model = new QuestionInfoModel();

    @Override
    public void getQuestionInfo(String libraryId, String catalogId, String questionId, Integer type) {
        // The contract-facing overload always passes isLocal as false.
        getQuestionInfo(libraryId, catalogId, questionId, type, false);
    }

    public void getQuestionInfo(String libraryId, String catalogId, String questionId, Integer type, boolean isLocal) {
        // Returning before the chain is built means a detached view triggers no request and
        // receives no callbacks at all.
        if (!isViewAttached()) return;
        // Type 999 is sent to the model as 3, and other values pass unchanged; the null check lets
        // a missing type through, so null stays null while 999 becomes 3.
        if (type != null && 999 == type) {
            type = 3;
        }
        // isLocal is only forwarded to the model; this presenter handles the result the same way
        // whatever its value.
        model.getQuestionInfo(libraryId, catalogId, questionId, type, isLocal)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<QuestionBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each callback checks the view again because the response can arrive
                        // after the view has detached; the check at the top only covers the moment
                        // of subscription.
                        if (isViewAttached()) {
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<QuestionBean> questionBeanBaseResponse) {
                        if (isViewAttached()) {
                            // A flag of 0 marks success and the data goes to
                            // onQuestionInfoSuccess; any other flag, say 1, calls onError with the
                            // response message and never reaches the success path.
                            if (questionBeanBaseResponse.getFlag() == 0) {
                                mView.onQuestionInfoSuccess(questionBeanBaseResponse.getData());
                            } else {
                                mView.onError(questionBeanBaseResponse.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the stream in place of onComplete, so the hideLoading call
                        // below is not reached on this path; whatever happens next is up to
                        // dealErrorResponse.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        // Loading is hidden only on normal completion, after onNext has already
                        // delivered the result.
                        if (isViewAttached()) {
                            mView.hideLoading();
                        }
                    }
                });
    }

    @Override
    public void getTestQuestionInfo(String part, String catalogId, Integer questionNumber) {
        // Same flow as getQuestionInfo without the type remapping; part, catalogId and
        // questionNumber reach the model unchanged.
        if (!isViewAttached()) return;
        model.getTestQuestionInfo(part, catalogId, questionNumber)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<QuestionBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (isViewAttached()) {
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<QuestionBean> questionBeanBaseResponse) {
                        if (isViewAttached()) {
                            // Test questions are delivered through the same onQuestionInfoSuccess
                            // callback as ordinary questions, so the view receives them in the
                            // same way.
                            if (questionBeanBaseResponse.getFlag() == 0) {
                                mView.onQuestionInfoSuccess(questionBeanBaseResponse.getData());
                            } else {
                                mView.onError(questionBeanBaseResponse.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getMaxScoreQuestionInfo(String part, String catalogId, Integer questionNumber) {
        if (!isViewAttached()) return;
        // Handled exactly like getTestQuestionInfo; only the model call differs.
        model.getMaxScoreQuestionInfo(part, catalogId, questionNumber)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<QuestionBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (isViewAttached()) {
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<QuestionBean> questionBeanBaseResponse) {
                        if (isViewAttached()) {
                            if (questionBeanBaseResponse.getFlag() == 0) {
                                mView.onQuestionInfoSuccess(questionBeanBaseResponse.getData());
                            } else {
                                mView.onError(questionBeanBaseResponse.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getDailyQuestionInfo(String libraryId, String dailyId, Integer type) {
        if (!isViewAttached()) return;
        // Maps 999 to 3 as getQuestionInfo does, but this comparison unboxes the Integer, so
        // callers must pass a non-null type.
        if (type == 999) {
            type = 3;
        }
        model.getDailyQuestionInfo(libraryId, dailyId, type).
                compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<QuestionBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (isViewAttached()) {
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<QuestionBean> questionBeanBaseResponse) {
                        if (isViewAttached()) {
                            if (questionBeanBaseResponse.getFlag() == 0) {
                                mView.onQuestionInfoSuccess(questionBeanBaseResponse.getData());
                            } else {
                                mView.onError(questionBeanBaseResponse.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        // As in getQuestionInfo, loading is hidden only when the stream completes
                        // without error.
                        if (isViewAttached()) {
                            mView.hideLoading();
                        }
                    }
                });
    }

    @Override
    public void getOfflineTestQuestionInfo(String type, String catalogId, String questionId) {
        if (!isViewAttached()) return;
        // Here type is a String and is forwarded as given; no 999 mapping applies.
        model.getOfflineTestQuestionInfo(type, catalogId, questionId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<QuestionBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (isViewAttached()) {
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<QuestionBean> questionBeanBaseResponse) {
                        if (isViewAttached()) {
                            if (questionBeanBaseResponse.getFlag() == 0) {
                                mView.onQuestionInfoSuccess(questionBeanBaseResponse.getData());
                            } else {
                                mView.onError(questionBeanBaseResponse.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void submitAnswer(String libraryId, String id, String questionId, Integer type, List<AnswerOption> answerOptionList, int status) {
        if (!isViewAttached()) return;
        // Request fields for one answer; the id argument is sent under the key catalogId.
        HashMap<String, Object> map = new HashMap<>();
        map.put("libraryId", libraryId);
        map.put("catalogId", id);
        map.put("questionId", questionId);
        map.put("type", type);
        // The option list becomes a single string via GsonUtil.gsonString before it enters the
        // map, so the answers travel as one string value rather than as a nested list.
        map.put("answer", GsonUtil.gsonString(answerOptionList));
        map.put("status", status);

        // The whole map is turned into the body in one step, so every key put above is handed to
        // createRequestBody.
        RequestBody body = HttpUtils.createRequestBody(map);
        model.submitAnswer(body).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (isViewAttached()) {
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<String> s) {
                        if (isViewAttached()) {
                            if (s.getFlag() == 0) {
                                // On success the response's String data goes to
                                // onSubmitAnswerSuccess; all four submit methods report through
                                // this same view method.
                                mView.onSubmitAnswerSuccess(s.getData());
                            } else {
                                mView.onError(s.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void submitTestAnswer(String libraryId, String id, List<AnswerOption> answerOptionList, int type, int status) {
        if (!isViewAttached()) return;
        HashMap<String, Object> map = new HashMap<>();
        // Argument and key names cross over here: the status argument is sent as type, the type
        // argument as status, libraryId as practiceId and id as questionId.
        map.put("type", status);
        map.put("practiceId", libraryId);
        map.put("questionId", id);
        map.put("status", type);
        // Unlike the other submitters, the list goes into the map as it is rather than being
        // converted by GsonUtil.gsonString, so its encoding is left to
        // HttpUtils.createRequestBody.
        map.put("answerList", answerOptionList);
        RequestBody body = HttpUtils.createRequestBody(map);
        model.submitTestAnswer(body).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (isViewAttached()) {
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<String> s) {
                        if (isViewAttached()) {
                            if (s.getFlag() == 0) {
                                mView.onSubmitAnswerSuccess(s.getData());
                            } else {
                                mView.onError(s.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void submitWrongQuestionAnswer(String libraryId, String id, String questionId, int type, List<AnswerOption> answerOptionList, int status) {
        if (!isViewAttached()) return;
        HashMap<String, Object> map = new HashMap<>();
        // Same keys and string-encoded answer as submitAnswer; only the model endpoint differs,
        // and type here is a primitive int, so it can never be null.
        map.put("libraryId", libraryId);
        map.put("catalogId", id);
        map.put("questionId", questionId);
        map.put("type", type);
        map.put("status", status);
        map.put("answer", GsonUtil.gsonString(answerOptionList));
        RequestBody body = HttpUtils.createRequestBody(map);
        model.submitWrongQuestionAnswer(body).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (isViewAttached()) {
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<String> s) {
                        if (isViewAttached()) {
                            if (s.getFlag() == 0) {
                                mView.onSubmitAnswerSuccess(s.getData());
                            } else {
                                mView.onError(s.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void submitDailyWrongQuestionAnswer(String libraryId, String id, String questionId, int type, List<AnswerOption> answerOptionList, int status) {
        if (!isViewAttached()) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("libraryId", libraryId);
        // The id is sent as dailyId rather than catalogId; this is the only key that differs from
        // submitWrongQuestionAnswer.
        map.put("dailyId", id);
        map.put("questionId", questionId);
        map.put("status", status);
        map.put("type", type);
        map.put("answer", GsonUtil.gsonString(answerOptionList));
        RequestBody body = HttpUtils.createRequestBody(map);
        model.submitDailyWrongQuestionAnswer(body).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (isViewAttached()) {
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<String> s) {
                        if (isViewAttached()) {
                            if (s.getFlag() == 0) {
                                // Daily wrong-question submissions report success through
                                // onSubmitAnswerSuccess with the response data, the same as every
                                // other submitter here.
                                mView.onSubmitAnswerSuccess(s.getData());
                            } else {
                                mView.onError(s.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
