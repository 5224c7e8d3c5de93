/*
 * Presenter for the marks on a slide: two calls fetch mark lists, and add, update and delete each
 * send one change. Every public method first checks that a view is attached and returns silently
 * if not. It then calls the model, applies RxScheduler.Obs_io_main and the view's bindAutoDispose,
 * and subscribes an observer. Each observer shows loading on subscribe and treats a response flag
 * of 0 as success, sending any other flag's message to mView.onError. It passes thrown errors to
 * dealErrorResponse and hides loading on completion.
 */
package com.zennotro.doctor.presenter.slide;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.slide.SlideQuestionMarkListContract;
import com.zennotro.doctor.entity.slide.SlideMarkBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.slide.SlideQuestionMarkListModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

/**
 * 题目标记列表PresenterImpl
 */
public class SlideQuestionMarkListPresenter extends BasePresenter<SlideQuestionMarkListContract.View>
        implements SlideQuestionMarkListContract.Presenter {
    /**
     * Created with the presenter and used by every request below; it supplies the observables that
     * each method subscribes to.
     */
    private final SlideQuestionMarkListContract.Model model = new SlideQuestionMarkListModel();

    @Override
    public void getTeacherMarkList(String slideId, String guid) {
        // With no view attached, no request is made and showLoading is never called, so the caller
        // gets no callback at all.
        if (!isViewAttached()) {
            return;
        }
        model.getTeacherMarkList(slideId, guid)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<SlideMarkBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Runs once when the subscription is made, before any response arrives.
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<SlideMarkBean>> baseResponse) {
                        // Flag 0 is the only success value checked; any other flag, e.g. 1, sends
                        // the server message to onError and skips the list callback.
                        if (baseResponse.getFlag() == 0) {
                            // Teacher marks go to onPreSetMarkListSuccess, while
                            // getQuestionMarkList reports to onMineMarkListSuccess; the data is
                            // passed on as received.
                            mView.onPreSetMarkListSuccess(baseResponse.getData());
                        } else {
                            mView.onError(baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from the request or the stream go to the shared handler in the
                        // base presenter; hideLoading is only called from onComplete, and this
                        // path does not call it.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        // Reached after the stream ends normally, whether the flag meant success
                        // or not.
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void getQuestionMarkList(String slideId,
                                    String guid,
                                    int slideType,
                                    String questionId) {
        if (!isViewAttached()) {
            return;
        }
        // Same flow as getTeacherMarkList, but slideType and questionId are also passed to the
        // model unchanged.
        model.getQuestionMarkList(slideId, guid, slideType, questionId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<SlideMarkBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<SlideMarkBean>> baseResponse) {
                        if (baseResponse.getFlag() == 0) {
                            // Results land in onMineMarkListSuccess, so the view can tell this
                            // list apart from the teacher list.
                            mView.onMineMarkListSuccess(baseResponse.getData());
                        } else {
                            mView.onError(baseResponse.getMessage());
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
     * Creates a mark. Argument names differ from the wire keys: markDesc is sent as "description",
     * slideType as "annotationType", userUid as "guid", markImage as "resourceId" and markSource
     * as "resourceType".
     */
    @Override
    public void addQuestionMark(String slideId,
                                String markName,
                                String markDesc,
                                int slideType,
                                String markContent,
                                String userUid,
                                String questionId,
                                String markImage,
                                int markSource) {
        if (!isViewAttached()) {
            return;
        }
        // Keys are the wire names. The two int arguments are boxed as Integer values, and a null
        // String argument is still stored as a key with a null value, since HashMap allows nulls.
        HashMap<String, Object> params = new HashMap<>();
        params.put("slideId", slideId);
        params.put("name", markName);
        params.put("description", markDesc);
        params.put("annotationType", slideType);
        params.put("content", markContent);
        params.put("guid", userUid);
        params.put("questionId", questionId);
        params.put("resourceId", markImage);
        params.put("resourceType", markSource);
        // The whole map becomes one request body; how nulls and numbers are encoded is left to
        // HttpUtils.
        RequestBody requestBody = HttpUtils.createRequestBody(params);
        model.addQuestionMark(requestBody)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<Object> baseResponse) {
                        if (baseResponse.getFlag() == 0) {
                            // Only a success signal reaches the view; the reply's Object data is
                            // ignored, so nothing from the server, such as a new id, is passed on.
                            mView.onAddMarkSuccess();
                        } else {
                            mView.onError(baseResponse.getMessage());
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
    public void updateQuestionMark(String markId, String markName, String markContent) {
        if (!isViewAttached()) {
            return;
        }
        // Only three fields are sent. markContent goes under the "description" key, and no
        // "content" key is set, unlike in addQuestionMark.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", markId);
        params.put("name", markName);
        params.put("description", markContent);
        RequestBody requestBody = HttpUtils.createRequestBody(params);
        model.updateQuestionMark(requestBody)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<Object> objectBaseResponse) {
                        if (objectBaseResponse.getFlag() == 0) {
                            // Data from the reply is ignored; the view learns only that the update
                            // succeeded.
                            mView.onUpdateMarkSuccess();
                        } else {
                            mView.onError(objectBaseResponse.getMessage());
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
    public void deleteQuestionMark(SlideMarkBean markBean) {
        if (!isViewAttached()) {
            return;
        }
        // Only the bean's id is sent. A null markBean throws a NullPointerException here, after
        // the attach check and before any request.
        model.deleteQuestionMark(markBean.id)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<Object> objectBaseResponse) {
                        if (objectBaseResponse.getFlag() == 0) {
                            // The same bean that was passed in is handed back, letting the view
                            // match the result to the item it asked to delete.
                            mView.onDeleteMarkSuccess(markBean);
                        } else {
                            mView.onError(objectBaseResponse.getMessage());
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
