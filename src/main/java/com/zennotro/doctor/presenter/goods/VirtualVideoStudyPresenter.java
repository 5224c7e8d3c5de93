/*
 * Fetches and resets a virtual video study's question data through the goods model and reports
 * each outcome to the attached view. All three public methods follow one pattern: return at once
 * if no view is attached, start the model call, pass the stream through RxScheduler.Obs_io_main
 * and the view's bindAutoDispose, show loading on subscribe, send a flag-0 response to a success
 * callback and any other flag's message to onError, pass stream errors to dealErrorResponse, and
 * hide loading on completion. The calls share no state besides the model and the view, so they can
 * run in any order.
 */
package com.zennotro.doctor.presenter.goods;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.goods.VirtualVideoStudyContract;
import com.zennotro.doctor.entity.home.VirtualVideoQuestionBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.goods.VirtualVideoStudyModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

/**
 * <p>des:虚拟视频学习执行层
 */
public class VirtualVideoStudyPresenter extends BasePresenter<VirtualVideoStudyContract.View> implements VirtualVideoStudyContract.Presenter {
    /**
     * One model instance is created with the presenter and reused by every request.
     */
    private final VirtualVideoStudyContract.Model model = new VirtualVideoStudyModel();

    @Override
    public void getVideoBulletIds(String id) {
        // With no attached view the method returns before any request. The chain below
        // dereferences mView, and the caller gets no callback at all.
        if (!isViewAttached()) {
            return;
        }

        model.getVideoBulletIds(id)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<VirtualVideoQuestionBean>>>() {
                    // Loading is shown as soon as the subscription starts, before any network
                    // result arrives.
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<VirtualVideoQuestionBean>> response) {
                        // Flag 0 is the only value treated as success. The list is forwarded as
                        // received, so the view may get null or an empty list.
                        if (response.getFlag() == 0) {
                            mView.onVideoBulletIdsSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stream failures such as a thrown network error take this path instead of
                        // onNext.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        // hideLoading runs only here, so after a stream error the loading state is
                        // left to dealErrorResponse.
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void getVideoPracticeIds(String id) {
        if (!isViewAttached()) {
            return;
        }

        model.getVideoPracticeIds(id)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<VirtualVideoQuestionBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<VirtualVideoQuestionBean> response) {
                        if (response.getFlag() == 0) {
                            // A null payload still counts as success and reaches the view as a
                            // null list, so its success handler must accept null. A non-null
                            // payload passes its answerSituationList field, which may itself be
                            // null.
                            if (response.getData() != null){
                                mView.onVideoPracticeIdsSuccess(response.getData().answerSituationList);
                            }else{
                                mView.onVideoPracticeIdsSuccess(null);
                            }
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
    public void videoPracticeDoAgain(String id) {

        if (!isViewAttached()) {
            return;
        }

        // The id is sent as the only map entry: for example, id "42" gives {id=42}, which
        // HttpUtils.createRequestBody turns into the request body.
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        RequestBody body = HttpUtils.createRequestBody(map);

        model.videoPracticeDoAgain(body)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        // The returned string is ignored. Only the flag decides whether
                        // onVideoPracticeDoAgain or onError is called.
                        if (response.getFlag() == 0) {
                            mView.onVideoPracticeDoAgain();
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
