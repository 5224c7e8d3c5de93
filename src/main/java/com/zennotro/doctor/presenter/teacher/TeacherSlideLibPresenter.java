/*
 * Backs a teacher slide-library screen with three independent requests: a paged slide list,
 * sharing a resource and ending a resource. Each request is skipped when no view is attached;
 * otherwise the model's Observable goes through RxScheduler.Obs_io_main and the view's
 * bindAutoDispose, and onSubscribe shows loading. Flag 0 triggers the view's matching success
 * callback, any other flag sends the server message to onError, and exceptions go to
 * dealErrorResponse. Sharing wraps the id and type into a request body, while ending sends the id
 * alone.
 */
package com.zennotro.doctor.presenter.teacher;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.teacher.TeacherSlideLibListContract;
import com.zennotro.doctor.entity.teacher.TeacherSlideLibBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.teacher.TeacherSlideLibModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

import okhttp3.RequestBody;

public class TeacherSlideLibPresenter extends BasePresenter<TeacherSlideLibListContract.View> implements TeacherSlideLibListContract.Presenter {
    /**
     * A single model instance, created in the constructor, serves every request from this
     * presenter.
     */
    private final TeacherSlideLibListContract.Model model;

    public TeacherSlideLibPresenter() {
        this.model = new TeacherSlideLibModel();
    }


    @Override
    public void getSlideLibList(int pageNum, int pageSize) {
        // mView is dereferenced as soon as the chain is built, so a detached view has to end the
        // call here.
        if (!isViewAttached()) {
            return;
        }
        model.getSlideLibList(pageNum, pageSize)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<TeacherSlideLibBean>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<TeacherSlideLibBean>> response) {
                        // Ignores the response when the view has been cleared during the request.
                        if (mView == null) {
                            return;
                        }
                        // Flag 0 gives the view only the slide list, without the total; any other
                        // flag shows the server message.
                        if (response.getFlag() == 0) {
                            mView.onSlideLibListSuccess(response.getData().getList());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clears loading on failure, because onComplete is not called after
                        // onError.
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
        // The map becomes the request body with relId for the id and type for the resource type,
        // so shareResource("9", 4) posts relId "9" and type 4.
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
                        // Only flag 0 counts as a successful share; other flags send the server
                        // message to onError.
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
        // The resource id is passed straight to the model, with no body built.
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
                        // Flag 0 reports the resource as finished; every other flag is shown as an
                        // error.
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
