/*
 * Serves a teacher question-library screen with three independent requests: a paged list, sharing
 * a resource and ending a resource. Each one is skipped when no view is attached; otherwise it
 * runs the model's Observable through RxScheduler.Obs_io_main and the view's bindAutoDispose and
 * shows loading in onSubscribe. A flag of 0 triggers the view's matching success callback, any
 * other flag sends the server message to onError, and exceptions go to dealErrorResponse. The
 * share request builds a JSON-style body from a map, while the end request passes the bare id.
 */
package com.zennotro.doctor.presenter.teacher;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.teacher.TeacherQuestionLibListContract;
import com.zennotro.doctor.entity.teacher.TeacherQuestionLibBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.teacher.TeacherQuestionLibModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

import okhttp3.RequestBody;

public class TeacherQuestionLibPresenter extends BasePresenter<TeacherQuestionLibListContract.View> implements TeacherQuestionLibListContract.Presenter {
    /**
     * The one model instance, created in the constructor, that serves all three requests.
     */
    private final TeacherQuestionLibListContract.Model model;

    public TeacherQuestionLibPresenter() {
        this.model = new TeacherQuestionLibModel();
    }

    @Override
    public void getQuestionList(int pageNum, int pageSize) {
        // The subscription below calls mView.bindAutoDispose, so a detached view must stop the
        // call before any request is made.
        if (!isViewAttached()) {
            return;
        }
        model.getQuestionList(pageNum, pageSize)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<TeacherQuestionLibBean>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<TeacherQuestionLibBean>> response) {
                        // The response can arrive after the view is gone, and then nothing is
                        // delivered.
                        if (mView == null) {
                            return;
                        }
                        // Flag 0 hands the question list to the view without the page total; other
                        // flags surface the server message.
                        if (response.getFlag() == 0) {
                            mView.onQuestionListSuccess(response.getData().getList());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error path also hides the loading indicator, because a stream that
                        // errors never reaches onComplete.
                        mView.hideLoading();
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });

    }

    @Override
    public void shareResource(String resourceId, Integer resType) {
        if (!isViewAttached()) {
            return;
        }
        // Keys relId and type form the body, e.g. shareResource("7", 1) posts relId "7" and type
        // 1; a null resType is put into the map as given.
        HashMap<String, Object> map = new HashMap<>();
        map.put("relId", resourceId);
        map.put("type", resType);
        RequestBody body = HttpUtils.createRequestBody(map);
        model.shareResource(body)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {


                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        // Success is signalled by flag 0 alone; every other value reports the
                        // server message.
                        if (response.getFlag() == 0) {
                            mView.onShareResourceSuccess();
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
    public void endResource(String resourceId) {
        if (!isViewAttached()) {
            return;
        }
        // The end request takes only the resource id and builds no body.
        model.endResource(resourceId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {


                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        // Flag 0 calls onFinishResourceSuccess; any other flag is shown as an
                        // error with the server's message.
                        if (response.getFlag() == 0) {
                            mView.onFinishResourceSuccess();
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
