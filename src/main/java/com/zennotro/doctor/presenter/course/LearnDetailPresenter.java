/*
 * Loads courseware for a learning screen and reports learning progress to the server, passing each
 * result to the attached LearnDetailContract.View. Each request method first checks that a view is
 * attached and then gets an observable from the shared model. It applies RxScheduler.Obs_io_main
 * and the view's bindAutoDispose, then subscribes an observer that shows loading on subscribe and
 * hides it on completion. A response with flag 0 goes to the matching success callback, any other
 * flag sends the response message to onError, and thrown errors go to dealErrorResponse. Both
 * addLearnLog overloads end in the same request, and the shorter one passes no testId.
 */
package com.zennotro.doctor.presenter.course;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.course.LearnDetailContract;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.course.LearnDetailModel;
import com.zennotro.doctor.util.ZMStringUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * 课件学习P
 */
public class LearnDetailPresenter extends BasePresenter<LearnDetailContract.View> implements LearnDetailContract.Presenter {
    /**
     * One model instance serves every request of this presenter and is never replaced.
     */
    private final LearnDetailContract.Model model = new LearnDetailModel();

    @Override
    public void getLastCourseware(String courseId) {
        // With no view attached there is nowhere to show results, so the call returns before any
        // request is built and the view gets no loading or result callback.
        if (!isViewAttached()) {
            return;
        }
        // courseId is handed to the model as given, with no emptiness check here.
        model.getLastCourseware(courseId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<CoursewareBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Loading is shown as soon as the subscription starts, before the model
                        // emits, and in this observer only onComplete hides it.
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<CoursewareBean> response) {
                        // Flag 0 means success: flag 0 with a CoursewareBean calls
                        // onLastCoursewareSuccess with it, while flag 1 calls onError with the
                        // response message and leaves the data unused.
                        if (response.getFlag() == 0) {
                            mView.onLastCoursewareSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures thrown by the request skip onNext and onComplete and are
                        // handled by the base class's dealErrorResponse.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void getLearnDetail(String id) {
        if (!isViewAttached()) {
            return;
        }
        // An empty id stops the call here, after the attach check, so no request is made and no
        // loading is shown.
        if(ZMStringUtil.isEmpty(id)){
            return;
        }
        model.getLearnDetail(id)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<CoursewareBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<CoursewareBean> response) {
                        if (response.getFlag() == 0) {
                            mView.onLearnDetailSuccess(response.getData());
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
    public void getCoursewareLearnProgress(String coursewareId) {
        if (!isViewAttached()) {
            return;
        }
        if(ZMStringUtil.isEmpty(coursewareId)){
            return;
        }
        model.getCoursewareLearnProgress(coursewareId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<Integer> response) {
                        if (response.getFlag() == 0) {
                            // The progress arrives as a boxed Integer and goes to the view
                            // unchanged.
                            mView.onCoursewareLearnProgressSuccess(response.getData());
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
    public void addLearnLog(String courseId, String coursewareId, Integer coursewareType, long learnProgress,int productType) {
        // Delegates to the six-argument form with testId set to null, and that form adds the
        // testId key only when ZMStringUtil.isNotEmpty(testId) is true.
        addLearnLog(courseId, coursewareId,null, coursewareType, learnProgress,productType);
    }

    /**
     * Builds the learn log body from the arguments and posts it, and only the response flag
     * decides between onAddLearnLogSuccess and onError.
     */
    public void addLearnLog(String courseId, String coursewareId, String testId,Integer coursewareType, long learnProgress,int productType) {
        if (!isViewAttached()) {
            return;
        }
        // coursewareType is stored even when null, and learnProgress and productType are boxed to
        // Long and Integer as they go into the map.
        HashMap<String, Object> map = new HashMap<>();
        map.put("courseId", courseId);
        map.put("coursewareId", coursewareId);
        map.put("coursewareType", coursewareType);
        map.put("learnProgress", learnProgress);
        map.put("productType",productType);
        // testId is optional, so a plain courseware log and a test-linked log differ only by this
        // key.
        if(ZMStringUtil.isNotEmpty(testId)){
            map.put("testId",testId);
        }
        // HttpUtils turns the map into the okhttp RequestBody that model.addLearnLog sends.
        RequestBody body = HttpUtils.createRequestBody(map);
        model.addLearnLog(body)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        if (response.getFlag() == 0) {
                            // The String data of the response is never read, and success is
                            // reported with no arguments.
                            mView.onAddLearnLogSuccess();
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
