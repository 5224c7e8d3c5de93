/*
 * Loads the ids for a daily question set and submits answers to it. Both calls follow the same
 * path: a model observable, RxScheduler.Obs_io_main, the view's bindAutoDispose, then an observer
 * that shows loading on subscribe and hides it on completion. Each response is judged by its flag:
 * 0 means success, and anything else puts the server message through onError. Submission first
 * packs its arguments into a map and turns it into an OkHttp RequestBody with HttpUtils.
 */
package com.zennotro.doctor.presenter.question;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.question.DailyQuestionContract;
import com.zennotro.doctor.entity.question.DailyQuestionAnswerBean;
import com.zennotro.doctor.entity.question.DailyQuestionBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.questoin.DailyQuestionModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class DailyQuestionPresenter extends BasePresenter<DailyQuestionContract.View> implements DailyQuestionContract.Presenter {

    private final DailyQuestionContract.Model model = new DailyQuestionModel();

    @Override
    public void getDailyQuestionIDs() {
        if (!isViewAttached()) return;
        // The model is called with null here, so nothing from the caller reaches this request.
        model.getDailyQuestionIDs(null).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<DailyQuestionBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<DailyQuestionBean> dailyQuestionBeanBaseResponse) {
                        if (dailyQuestionBeanBaseResponse.getFlag() == 0) {
                            mView.onDailyQuestionIDsSuccess(dailyQuestionBeanBaseResponse.getData());
                        } else {
                            mView.onError(dailyQuestionBeanBaseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failed requests skip onNext and onComplete, leaving the error to the
                        // base class handler.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void submitDailyQuestion(String dailyId, String libraryId, List<DailyQuestionAnswerBean> answer) {
        // Returns before the body is built, so nothing is sent while no view is attached.
        if (!isViewAttached()) return;
        // 请求参数封装
        HashMap<String, Object> paramsMap = new HashMap<>();
        // The keys here are the field names sent in the body. libraryId and dailyId are stored as
        // given, and HashMap accepts null values.
        paramsMap.put("libraryId", libraryId);
        paramsMap.put("dailyId", dailyId);
        // The answer list goes into the map as the list object itself, and its encoding is left to
        // HttpUtils.createRequestBody.
        paramsMap.put("answer", answer);
        RequestBody requestBody = HttpUtils.createRequestBody(paramsMap);
        model.submitDailyQuestion(requestBody).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> stringBaseResponse) {
                        if (stringBaseResponse.getFlag() == 0) {
                            // The response data is not passed on; the view only learns that the
                            // submit succeeded.
                            mView.onSubmitDailyQuestionSuccess();
                        } else {
                            mView.onError(stringBaseResponse.getMessage());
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
