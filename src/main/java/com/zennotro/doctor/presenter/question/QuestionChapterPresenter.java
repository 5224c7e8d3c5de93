/*
 * Loads a library's chapter list, calls the chapter-learn endpoint and restarts questions for a
 * library or one of its chapters, reporting results to the attached view. Each method returns
 * early when no view is attached. Otherwise it composes the model's stream with
 * RxScheduler.Obs_io_main, converts it through bindAutoDispose, and subscribes. Loading shows on
 * subscribe and hides on completion. Flag 0 replies go to a success callback and other flags to
 * onError. The single-argument doQuestionAgain delegates to the two-argument form, so both restart
 * variants share one request path.
 */
package com.zennotro.doctor.presenter.question;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.question.QuestionChapterContract;
import com.zennotro.doctor.entity.question.QuestionChapterBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.questoin.QuestionChapterModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class QuestionChapterPresenter extends BasePresenter<QuestionChapterContract.View>
        implements QuestionChapterContract.Presenter {

    /**
     * One model per presenter, used by every request here.
     */
    private final QuestionChapterContract.Model model = new QuestionChapterModel();

    /**
     * The capitalised method name comes from the contract; it fetches chapters through
     * model.getQuestionChapterList.
     */
    @Override
    public void QuestionChapterList(String libraryId) {
        if (!isViewAttached()) {
            return;
        }

        model.getQuestionChapterList(libraryId).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<QuestionChapterBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<QuestionChapterBean>> response) {
                        if (response.getFlag() == 0) {
                            // The chapter list reaches the view unchanged.
                            mView.onQuestionChapterListSuccess(response.getData());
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
    public void questionLibChapterLearn(String libraryId) {
        if (!isViewAttached()) {
            return;
        }

        // libraryId is passed directly; no request body is built for this call.
        model.questionLibChapterLearn(libraryId).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        if (response.getFlag() == 0) {
                            // The String data from the reply is forwarded to the view as is.
                            mView.onQuestionLibChapterLearnSuccess(response.getData());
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
     * Satisfies the contract by delegating with a null catalogId, so the attached-view check
     * happens in the two-argument overload.
     */
    @Override
    public void doQuestionAgain(String libraryId) {
        doQuestionAgain(libraryId, null);
    }

    /**
     * Restarts questions for a library and, when catalogId is given, for that chapter.
     */
    public void doQuestionAgain(String libraryId, String catalogId) {
        if (!isViewAttached()) {
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("libraryId", libraryId);
        // HashMap accepts null values, so with a null catalogId the key is still present in the
        // map; whether it appears in the body is up to HttpUtils.createRequestBody.
        map.put("catalogId", catalogId);

        RequestBody requestBody = HttpUtils.createRequestBody(map);

        model.doQuestionAgain(requestBody).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        if (response.getFlag() == 0) {
                            // The String data from a successful restart goes to onDoQuestionAgain
                            // unchanged.
                            mView.onDoQuestionAgain(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stream failures bypass the flag check and go to the BasePresenter
                        // handler.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
