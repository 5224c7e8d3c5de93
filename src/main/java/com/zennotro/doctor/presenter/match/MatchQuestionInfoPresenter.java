/*
 * Fetches one match question and submits an answer to it, reporting each outcome to the attached
 * view. getMatchQuestionInfo passes its ids and the isWrongLibrary switch straight to the model.
 * submitAnswer first packs its arguments into a map and turns that map into an okhttp RequestBody
 * through HttpUtils.createRequestBody. Both subscriptions show loading on subscribe and hide it on
 * completion. Flag 0 hands the data to a success callback, other flags go to onError, and failures
 * of the request itself go to dealErrorResponse.
 */
package com.zennotro.doctor.presenter.match;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.match.MatchQuestionInfoContract;
import com.zennotro.doctor.entity.question.AnswerOption;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.match.MatchQuestionInfoModel;
import com.zennotro.doctor.util.GsonUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class MatchQuestionInfoPresenter extends BasePresenter<MatchQuestionInfoContract.View> implements MatchQuestionInfoContract.Presenter {

    private final MatchQuestionInfoContract.Model mModel = new MatchQuestionInfoModel();

    @Override
    public void getMatchQuestionInfo(String megagameId, String libraryId, String questionId, boolean isWrongLibrary) {
        if (!isViewAttached()) return;

        // isWrongLibrary is only forwarded; this presenter does not branch on it, and both cases
        // report through the same callbacks.
        mModel.getMatchQuestionInfo(megagameId, libraryId, questionId, isWrongLibrary)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<QuestionBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<QuestionBean> value) {
                        if (value.getFlag() == 0) {
                            mView.onQuestionInfoSuccess(value.getData());
                        } else {
                            mView.onError(value.getMessage());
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
    public void submitAnswer(String megagameId, String libraryId, String catalogId, String questionId, Integer isKeyQuestion, List<AnswerOption> chooseOptions, int status, int source, String uuid) {
        if (!isViewAttached()) return;

        // The keys below are the names handed to HttpUtils.createRequestBody, so changing one
        // changes the body it builds from this map.
        HashMap<String, Object> map = new HashMap<>();

        map.put("megagameId", megagameId);

        map.put("libraryId", libraryId);

        map.put("catalogId", catalogId);

        map.put("questionId", questionId);

        map.put("status", status);

        // The chosen options go in as a single string made by GsonUtil.gsonString, not as a nested
        // list, so the answer list travels as text inside the body.
        map.put("answer", GsonUtil.gsonString(chooseOptions));

        map.put("uuid", uuid);

        map.put("source", source);

        RequestBody requestBody = HttpUtils.createRequestBody(map);

        mModel.submitAnswer(requestBody)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> value) {
                        // The submission result arrives as a String, and flag 0 passes it
                        // unchanged to onSubmitAnswerSuccess.
                        if (value.getFlag() == 0) {
                            mView.onSubmitAnswerSuccess(value.getData());
                        } else {
                            mView.onError(value.getMessage());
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
