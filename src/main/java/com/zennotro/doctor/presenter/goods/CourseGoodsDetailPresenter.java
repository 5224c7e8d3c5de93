/*
 * Loads a course goods item's details and its trial-watch courseware list for a view, and starts
 * learning a course. Each public method first checks that the view is attached and then asks the
 * model for an observable. It applies RxScheduler.Obs_io_main and binds the stream to the view
 * through bindAutoDispose. It then calls showLoading on subscribe, passes the data or the server
 * message on each response, calls dealErrorResponse on failure and calls hideLoading on
 * completion. A response counts as successful only when its flag is 0, and the model is the only
 * state the three methods share.
 */
package com.zennotro.doctor.presenter.goods;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.goods.CourseGoodsDetailContract;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.model.goods.CourseGoodsDetailModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * @description 课程商品详情P层
 */
public class CourseGoodsDetailPresenter extends BasePresenter<CourseGoodsDetailContract.View> implements CourseGoodsDetailContract.Presenter {
    /**
     * Created once per presenter and never replaced; every request in this class goes through it.
     */
    private final CourseGoodsDetailContract.Model model;

    public CourseGoodsDetailPresenter() {
        model = new CourseGoodsDetailModel();
    }

    @Override
    public void getCourseGoodsDetail(String courseId, int goodsOnShelfId) {
        // With no attached view the call returns before any request, so the view gets no loading,
        // result or error callback at all.
        if (!isViewAttached()) {
            return;
        }
        model.getCourseGoodsDetail(courseId, goodsOnShelfId).compose(RxScheduler.<BaseResponse<CourseBean>>Obs_io_main())
                .to(mView.<BaseResponse<CourseBean>>bindAutoDispose())
                .subscribe(new Observer<BaseResponse<CourseBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<CourseBean> baseResponse) {
                        // Flag 0 is the only success value; any other flag, even with data
                        // present, goes to the view's onError with the server message, which is
                        // separate from the transport failures handled in the observer's onError
                        // below.
                        if (baseResponse.getFlag() == 0) {
                            mView.onCourseGoodsDetailSuccess(baseResponse.getData());
                        } else {
                            mView.onError(baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures arrive here instead of onNext; RxJava never
                        // calls onComplete after onError, so hideLoading below is not reached on
                        // this path.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void getTryWatchCoursewareList(String courseId) {
        if (!isViewAttached()) {
            return;
        }
        // Only the course id is sent here, unlike the detail request above, which also carries
        // goodsOnShelfId.
        model.getTryWatchCoursewareList(courseId).compose(RxScheduler.<BaseResponse<List<CoursewareBean>>>Obs_io_main())
                .to(mView.<BaseResponse<List<CoursewareBean>>>bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<CoursewareBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<CoursewareBean>> baseResponse) {
                        if (baseResponse.getFlag() == 0) {
                            mView.onTryWatchCoursewareListSuccess(baseResponse.getData());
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
    public void startLearn(String courseId, int semesterId) {
        if (!isViewAttached()) {
            return;
        }
        // courseId and semesterId are packed into a map and turned into one request body by
        // HttpUtils, unlike the two queries above, which pass plain arguments to the model.
        Map<String, Object> param = new HashMap<>();
        param.put("courseId", courseId);
        param.put("semesterId", semesterId);
        RequestBody body = HttpUtils.createRequestBody(param);

        model.startLearn(body).compose(RxScheduler.<BaseResponse<String>>Obs_io_main())
                .to(mView.<BaseResponse<String>>bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> baseResponse) {
                        if (baseResponse.getFlag() == 0) {
                            // The string payload of the response is not read; only the flag
                            // decides between onStartLearnSuccess and onError.
                            mView.onStartLearnSuccess();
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
}
