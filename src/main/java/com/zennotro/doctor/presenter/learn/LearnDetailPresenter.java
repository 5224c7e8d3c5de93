/*
 * Drives a course learning screen: it fetches the last courseware, the learn detail for a course
 * and the learned progress of a courseware, and it records learning logs. Each method returns
 * early when no view is attached, gets an observable from the model, applies
 * RxScheduler.Obs_io_main and binds it with bindAutoDispose. It then calls showLoading, the
 * matching success callback when the flag is 0 or onError with the server message otherwise,
 * dealErrorResponse on failure and hideLoading on completion. getLearnDetail and
 * getCoursewareLearnProgress also skip the request when their id is empty, while getLastCourseware
 * and addLearnLog send whatever they receive.
 */
package com.zennotro.doctor.presenter.learn;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.study.LearnDetailContract;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.http.bean.BaseResponse;
import com.zennotro.doctor.http.util.HttpUtils;
import com.zennotro.doctor.http.util.RxScheduler;
import com.zennotro.doctor.model.learn.LearnDetailModel;
import com.zennotro.doctor.util.ZMStringUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * @description 学习详情P层
 */
public class LearnDetailPresenter extends BasePresenter<LearnDetailContract.View> implements LearnDetailContract.Presenter {
    /**
     * Set once in the constructor; all four requests go through this model.
     */
    private final LearnDetailContract.Model model;

    public LearnDetailPresenter() {
        model = new LearnDetailModel();
    }

    @Override
    public void getLastCourseware(String coursewareId) {
        // When the view is detached, no request is made and no view callback happens, not even
        // showLoading.
        if (!isViewAttached()) {
            return;
        }
        // Unlike the two id-based queries below, the courseware id is passed to the model without
        // an emptiness check.
        model.getLastCourseware(coursewareId).compose(RxScheduler.<BaseResponse<CoursewareBean>>Obs_io_main())
                .to(((LearnDetailContract.View) mView).<BaseResponse<CoursewareBean>>bindAutoDispose())
                .subscribe(new Observer<BaseResponse<CoursewareBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        ((LearnDetailContract.View) mView).showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<CoursewareBean> baseResponse) {
                        if (baseResponse.getFlag() == 0) {
                            ((LearnDetailContract.View) mView).onLastCoursewareSuccess(baseResponse.getData());
                        } else {
                            ((LearnDetailContract.View) mView).onError(baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures bypass onComplete, so hideLoading in this observer is only
                        // reached after a successful stream end.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        ((LearnDetailContract.View) mView).hideLoading();
                    }
                });
    }

    @Override
    public void getLearnDetail(String courseId) {
        if (!isViewAttached()) {
            return;
        }
        // An id that ZMStringUtil.isEmpty rejects ends the call silently after the attach check,
        // so the view sees neither loading nor an error.
        if (ZMStringUtil.isEmpty(courseId)) {
            return;
        }
        // Returns a CoursewareBean, the same type as getLastCourseware, but reports through
        // onLearnDetailSuccess, so the view can tell the two results apart.
        model.getLearnDetail(courseId).compose(RxScheduler.<BaseResponse<CoursewareBean>>Obs_io_main())
                .to(((LearnDetailContract.View) mView).<BaseResponse<CoursewareBean>>bindAutoDispose())
                .subscribe(new Observer<BaseResponse<CoursewareBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        ((LearnDetailContract.View) mView).showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<CoursewareBean> baseResponse) {
                        if (baseResponse.getFlag() == 0) {
                            ((LearnDetailContract.View) mView).onLearnDetailSuccess(baseResponse.getData());
                        } else {
                            ((LearnDetailContract.View) mView).onError(baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        ((LearnDetailContract.View) mView).hideLoading();
                    }
                });
    }

    @Override
    public void getCoursewareLearnProgress(String coursewareId) {
        if (!isViewAttached()) {
            return;
        }
        // Same silent skip as in getLearnDetail when the courseware id is empty.
        if (ZMStringUtil.isEmpty(coursewareId)) {
            return;
        }
        model.getCoursewareLearnProgress(coursewareId).compose(RxScheduler.<BaseResponse<Integer>>Obs_io_main())
                .to(((LearnDetailContract.View) mView).<BaseResponse<Integer>>bindAutoDispose())
                .subscribe(new Observer<BaseResponse<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        ((LearnDetailContract.View) mView).showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<Integer> baseResponse) {
                        // The Integer progress is forwarded unchanged; no conversion happens here,
                        // although addLearnLog sends progress as a long.
                        if (baseResponse.getFlag() == 0) {
                            ((LearnDetailContract.View) mView).onCoursewareLearnProgressSuccess(baseResponse.getData());
                        } else {
                            ((LearnDetailContract.View) mView).onError(baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        ((LearnDetailContract.View) mView).hideLoading();
                    }
                });
    }

    @Override
    public void addLearnLog(String courseId, String coursewareId, Integer coursewareType, long learnProgress) {
        if (!isViewAttached()) {
            return;
        }
        // All four fields go into one map that becomes the request body; learnProgress is boxed to
        // Long, and coursewareType may be null because it is an Integer.
        Map<String, Object> param = new HashMap<>();
        param.put("courseId", courseId);
        param.put("coursewareId", coursewareId);
        param.put("coursewareType", coursewareType);
        param.put("learnProgress", learnProgress);
        RequestBody body = HttpUtils.createRequestBody(param);

        // Logging uses the same observer shape as the queries, so every log call also shows and
        // hides loading on the view.
        model.addLearnLog(body).compose(RxScheduler.<BaseResponse<String>>Obs_io_main())
                .to(((LearnDetailContract.View) mView).<BaseResponse<String>>bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        ((LearnDetailContract.View) mView).showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> baseResponse) {
                        // The string payload is ignored; only the flag chooses between
                        // onAddLearnLogSuccess and onError.
                        if (baseResponse.getFlag() == 0) {
                            ((LearnDetailContract.View) mView).onAddLearnLogSuccess();
                        } else {
                            ((LearnDetailContract.View) mView).onError(baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As in the other observers, a failure ends the stream here and
                        // hideLoading below is skipped.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        ((LearnDetailContract.View) mView).hideLoading();
                    }
                });
    }
}
