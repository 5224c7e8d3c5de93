/*
 * Sends two kinds of redo requests for question practice and reports the returned string to the
 * view. Both methods build a HashMap of parameters, convert it with HttpUtils.createRequestBody,
 * and subscribe to the model observable through RxScheduler.Obs_io_main and the view's
 * bindAutoDispose. Loading appears on subscribe and is cleared in onComplete. A flag of 0 delivers
 * the response data; any other flag delivers the server message to onError. Both methods end in
 * the same view callback, onDoQuestionAgainSuccess.
 */
package com.zennotro.doctor.presenter.question;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.question.DoQuestionAgainContract;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.questoin.DoQuestionAgainModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

import okhttp3.RequestBody;

public class DoQuestionAgainPresenter extends BasePresenter<DoQuestionAgainContract.View> implements DoQuestionAgainContract.Presenter {

    private final DoQuestionAgainContract.Model model = new DoQuestionAgainModel();

    @Override
    public void doQuestionAgain(String libraryId, String catalogId) {
        // Returning here when no view is attached also skips building the body.
        if (!isViewAttached()) return;
        // 请求参数封装
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("libraryId", libraryId);
        // For a redo by library and catalog, these two ids make up the whole request body.
        paramsMap.put("catalogId", catalogId);
        RequestBody requestBody = HttpUtils.createRequestBody(paramsMap);
        model.doQuestionAgain(requestBody).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> stringBaseResponse) {
                        if (stringBaseResponse.getFlag() == 0) {
                            // The returned string is passed through unchanged, and the view
                            // decides what it means.
                            mView.onDoQuestionAgainSuccess(stringBaseResponse.getData());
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

    @Override
    public void collectQuestionDoAgain(String productId, int productType) {
        // Follows the same flow as doQuestionAgain but is keyed by product. Its success also lands
        // in onDoQuestionAgainSuccess, so the view cannot tell from the callback which request
        // finished.
        if (!isViewAttached()) return;
        // 请求参数封装
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("productId", productId);
        // productType is an int, so it goes into the map boxed as a number rather than as a
        // string.
        paramsMap.put("productType", productType);
        RequestBody requestBody = HttpUtils.createRequestBody(paramsMap);
        model.collectQuestionDoAgain(requestBody).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> stringBaseResponse) {
                        if (stringBaseResponse.getFlag() == 0) {
                            mView.onDoQuestionAgainSuccess(stringBaseResponse.getData());
                        } else {
                            mView.onError(stringBaseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are left to the base class handler; hideLoading runs only on
                        // completion.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
