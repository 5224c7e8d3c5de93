/*
 * Fetches one exam question and submits answers to exam questions for the attached view. Both
 * methods use the shared presenter pattern: RxScheduler.Obs_io_main, the view's bindAutoDispose,
 * and an observer that shows loading on subscribe and hides it on completion. Here, though, the
 * observers check mView again before using it. Submission builds a parameter map and turns it into
 * a RequestBody with HttpUtils. It then splits the response three ways by flag: 0 is success,
 * 100122 goes to its own view callback, and anything else is an error message.
 */
package com.zennotro.doctor.presenter.question;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.question.ExamQuestionInfoContract;
import com.zennotro.doctor.entity.question.AnswerOption;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.questoin.ExamQuestionInfoModel;
import com.zennotro.doctor.util.GsonUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class ExamQuestionInfoPresenter extends BasePresenter<ExamQuestionInfoContract.View> implements ExamQuestionInfoContract.Presenter {

    private final ExamQuestionInfoContract.Model model = new ExamQuestionInfoModel();

    @Override
    public void getExamQuestionInfo(int examId, String topicId) {
        if (!isViewAttached()) return;
        // examId and topicId go straight to the model, with no empty check on topicId.
        model.getExamQuestionInfo(examId, topicId).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<QuestionBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<QuestionBean> questionBeanBaseResponse) {
                        // mView is checked again here because the earlier isViewAttached check
                        // only held when the call was made.
                        if (mView != null) {
                            if (questionBeanBaseResponse.getFlag() == 0) {
                                mView.onExamQuestionInfoSuccess(questionBeanBaseResponse.getData());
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
                        // This is the same check as in onNext, so a completion that arrives after
                        // mView is null does nothing.
                        if(mView != null){
                            mView.hideLoading();
                        }
                    }
                });
    }

    @Override
    public void submitExamAnswer(int examId, String questionId, String topicId, List<AnswerOption> answer, int status) {
        if (!isViewAttached()) return;
        // 请求参数封装
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("examId", examId);
        paramsMap.put("questionId", questionId);
        paramsMap.put("topicId", topicId);
        // The answer list is turned into a string with GsonUtil before it goes into the map. The
        // map therefore holds a string, unlike submitDailyQuestion, which stores its list
        // directly.
        paramsMap.put("answer", GsonUtil.gsonString(answer));
        // The observer keeps status and passes it back in onSubmitExamAnswerSuccess, so the view
        // learns which status it submitted.
        paramsMap.put("status", status);
        RequestBody requestBody = HttpUtils.createRequestBody(paramsMap);
        model.submitExamAnswer(requestBody).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> stringBaseResponse) {
                        if (mView != null) {
                            if (stringBaseResponse.getFlag() == 0) {
                                mView.onSubmitExamAnswerSuccess(status);
                            } else if (stringBaseResponse.getFlag() == 100122) {
                                // 该状态码单独处理
                                mView.onMustSubmitExamSuccess(stringBaseResponse.getMessage());
                            } else {
                                mView.onError(stringBaseResponse.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures go to the base class handler without the mView check used in
                        // onNext and onComplete.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        if(mView != null){
                            mView.hideLoading();
                        }
                    }
                });
    }

}
