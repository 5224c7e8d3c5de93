/*
 * Presenter that loads a slide's report for the logged-in user and saves a report model back to
 * the server. Both requests return silently when no view is attached. Otherwise they call the
 * model, apply RxScheduler.Obs_io_main and the view's bindAutoDispose, show loading on subscribe
 * and hide it on completion. A response flag of 0 counts as success; other flags send the server
 * message to mView.onError, and thrown errors go to dealErrorResponse. The four-argument
 * saveReport delegates to the five-argument form with a null entity id.
 */
package com.zennotro.doctor.presenter.slide;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.slide.SlideReportContract;
import com.zennotro.doctor.entity.slide.SlideReportBean;
import com.zennotro.doctor.entity.slide.SlideReportDetailBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.model.slide.SlideReportModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

import okhttp3.RequestBody;

public class SlideReportPresenter extends BasePresenter<SlideReportContract.View> implements SlideReportContract.Presenter {
    private final SlideReportContract.Model model = new SlideReportModel();

    @Override
    public void getReportDetail(String slideId) {
        if (!isViewAttached()) {
            return;
        }
        // The user id is read from LoginHelper on each call rather than taken as an argument.
        String userId = LoginHelper.getUserId();
        model.getReportDetail(slideId, userId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<SlideReportDetailBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<SlideReportDetailBean> baseResponse) {
                        if (baseResponse.getFlag() == 0) {
                            mView.onReportDetailSuccess(baseResponse.getData());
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
     * Passes null for entityId; the five-argument form still puts "id" in the map, with a null
     * value.
     */
    public void saveReport(String slideId, Integer type,
                           Integer status, SlideReportBean slideReportBean) {
        saveReport(null, slideId, type, status, slideReportBean);
    }

    @Override
    public void saveReport(Integer entityId, String slideId,
                                   Integer type, Integer status,
                                   SlideReportBean slideReportBean) {
        if (!isViewAttached()) {
            return;
        }
        // Keys are the wire names. The whole SlideReportBean sits under "reportModel" as one
        // nested value rather than being spread into separate fields.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", entityId);
        params.put("slideId", slideId);
        params.put("type", type);
        params.put("status", status);
        params.put("reportModel", slideReportBean);
        RequestBody requestBody = HttpUtils.createRequestBody(params);
        model.saveReport(requestBody)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> baseResponse) {
                        if (baseResponse.getFlag() == 0) {
                            // The status sent in the request, not the reply's String data, is
                            // passed back; e.g. saving with status 1 reports 1 to the view.
                            mView.onSaveReportSuccess(status);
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
