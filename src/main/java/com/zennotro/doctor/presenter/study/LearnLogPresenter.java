/*
 * Records course and resource study progress on the server. addLearnLog posts a single courseware
 * progress entry. startLearn, refreshLearn and endLearn work on a learning record: startLearn
 * hands the server's string data to the view, while refreshLearn and endLearn take a logId.
 * dealLearnLog picks one of these three by the type of a LearnLogBean. Each call builds a
 * parameter map, turns it into a request body and runs it through LearnLogModel. Flag 0 is
 * reported as success and any other flag as an error message.
 */
package com.zennotro.doctor.presenter.study;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.study.LearnLogContract;
import com.zennotro.doctor.entity.common.LearnLogBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.study.LearnLogModel;
import com.zennotro.doctor.util.ZMStringUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * @Description: 课程相关日志记录
 */
public class LearnLogPresenter extends BasePresenter<LearnLogContract.View> implements LearnLogContract.Presenter {

    private final LearnLogContract.Model model;

    public LearnLogPresenter() {
        model = new LearnLogModel();
    }

    @Override
    public void addLearnLog(String courseId, String coursewareId, Integer coursewareType, long learnProgress) {
        // This short form has no test id and fixes productType at 5. For example, addLearnLog(c,
        // w, 2, 300) sends productType 5 and no testId key.
        addLearnLog(courseId, coursewareId, null, coursewareType, learnProgress, 5);
    }

    /**
     * 学习进度
     */
    public void addLearnLog(String courseId, String coursewareId, String testId, Integer coursewareType, long learnProgress, int productType) {
        // No attached view means no request, because every result goes to mView.
        if (!isViewAttached()) return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("coursewareId", coursewareId);
        params.put("coursewareType", coursewareType);
        params.put("learnProgress", learnProgress);
        params.put("productType",productType);
        // testId is sent only when it is non-empty. A null or empty id leaves the key out instead
        // of sending it blank.
        if (ZMStringUtil.isNotEmpty(testId)) params.put("testId", testId);
        RequestBody body = HttpUtils.createRequestBody(params);
        model.addLearnLog(body).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        // Success carries no data to the view, only the onAddLearnLogSuccess
                        // signal.
                        if (response.getFlag() == 0) mView.onAddLearnLogSuccess();
                        else mView.onError(response.getMessage());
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
     * 根据日志类型开始、刷新或结束学习记录
     *
     * @param bean 学习日志记录
     */
    public void dealLearnLog(LearnLogBean bean) {
        // A null bean is ignored without touching the view.
        if (bean == null) return;
        // Types other than 1, 2 and 3 match no case, so nothing is sent.
        switch (bean.type) {
            case 1://开始学习
                startLearn(bean.resId, bean.productId, bean.productType, bean.resDuration, bean.getLastPosition());
                break;
            case 2://刷新学习进度
                // Refreshing needs an existing log id. A type 2 bean with an empty logId sends no
                // request.
                if (ZMStringUtil.isNotEmpty(bean.logId))
                    refreshLearn(bean.logId, bean.getLastPosition());
                break;
            case 3://结束学习
                // Ending also needs a log id. It forwards the bean's standard value, which
                // endLearn includes only when it equals 1.
                if (ZMStringUtil.isNotEmpty(bean.logId))
                    endLearn(bean.logId, bean.getLastPosition(), bean.standard);
                break;
        }
    }

    @Override
    public void startLearn(String resourceId, String productId, int productType, int resourceDuration, int lastPosition) {
        if (!isViewAttached()) return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("resourceId", resourceId);
        params.put("productId", productId);
        params.put("productType", productType);
        params.put("resourceDuration", resourceDuration);
        params.put("lastPosition", lastPosition);
        RequestBody body = HttpUtils.createRequestBody(params);
        model.startLearn(body).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        // The string data from the server is handed to the view unchanged.
                        if (response.getFlag() == 0) mView.onStartLearnSuccess(response.getData());
                        else mView.onError(response.getMessage());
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
    public void endLearn(String logId, int lastPosition) {
        // The two-argument form passes standard 0, which endLearn leaves out of the request.
        endLearn(logId, lastPosition, 0);
    }

    public void endLearn(String logId, int lastPosition, int standard) {
        if (!isViewAttached()) return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("logId", logId);
        // standard is added only when it is 1. For standard 0 or 2 the body holds just logId and
        // lastPosition.
        if (standard == 1) params.put("standard", standard);
        params.put("lastPosition", lastPosition);
        RequestBody body = HttpUtils.createRequestBody(params);
        model.endLearn(body).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        // An ended record reports onSuccess(true), while refreshLearn reports
                        // onSuccess(false), so the view can tell the two apart.
                        if (response.getFlag() == 0) mView.onSuccess(true);
                        else mView.onError(response.getMessage());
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
    public void refreshLearn(String logId, int lastPosition) {
        if (!isViewAttached()) return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("logId", logId);
        // Unlike startLearn, only the log id and the current position are sent.
        params.put("lastPosition", lastPosition);
        RequestBody body = HttpUtils.createRequestBody(params);
        model.refreshLearn(body).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        if (response.getFlag() == 0) mView.onSuccess(false);
                        else mView.onError(response.getMessage());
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
