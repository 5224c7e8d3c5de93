/*
 * Drives a teacher course list screen by turning view requests into model calls. Each public
 * method first checks that a view is attached, asks the model for an RxJava Observable, applies
 * RxScheduler.Obs_io_main, converts it through the view's bindAutoDispose and subscribes an
 * Observer that shows loading on subscribe and hides it when the stream ends. A response whose
 * flag is 0 goes to the matching success callback, any other flag sends the server message to the
 * view's onError, and thrown failures go to the inherited dealErrorResponse. The three requests
 * are independent and share only the model and the attached view.
 */
package com.zennotro.doctor.presenter.teacher;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.teacher.TeacherCourseListContract;
import com.zennotro.doctor.entity.teacher.TeacherCourseBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.teacher.TeacherCourseModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

import okhttp3.RequestBody;

public class TeacherCoursePresenter extends BasePresenter<TeacherCourseListContract.View> implements TeacherCourseListContract.Presenter {
    /**
     * Created once in the constructor and reused for every request, so all calls from one
     * presenter go through the same model instance.
     */
    private final TeacherCourseListContract.Model model;

    public TeacherCoursePresenter() {
        this.model = new TeacherCourseModel();
    }


    /**
     * Convenience overload that fixes the page size at 10, e.g. getCourseList(2, 1) becomes
     * getCourseList(2, 10, 1).
     */
    public void getCourseList(Integer pageNum, Integer type) {
        getCourseList(pageNum, 10, type);
    }

    @Override
    public void getCourseList(Integer pageNum, Integer pageSize, Integer type) {
        // This must run before the chain is built, because mView is dereferenced right away for
        // bindAutoDispose; with no view attached the request is never sent.
        if (!isViewAttached()) {
            return;
        }
        model.getCourseList(pageNum, pageSize, type)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<TeacherCourseBean>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<TeacherCourseBean>> response) {
                        // The view may be gone by the time the response arrives, in which case the
                        // result is dropped.
                        if (mView == null) {
                            return;
                        }
                        // Flag 0 is the success code here: only the page's list is forwarded, not
                        // its total, and any other flag shows the server message instead.
                        if (response.getFlag() == 0) {
                            mView.onCourseListSuccess(response.getData().getList());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError and onComplete are alternative terminal events, so the indicator
                        // shown in onSubscribe is cleared here once before the throwable is handed
                        // to dealErrorResponse.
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
        // The body carries the id under relId and the type under type, so shareResource("42", 2)
        // sends relId "42" and type 2 through HttpUtils.createRequestBody.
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
                        // A non-zero flag reports the server message rather than calling
                        // onShareResourceSuccess.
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
        // Unlike shareResource, the id is handed to the model as is, with no request body built
        // here.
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
                        // Flag 0 is the only value treated as a finished resource; every other
                        // flag routes the message to onError.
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
