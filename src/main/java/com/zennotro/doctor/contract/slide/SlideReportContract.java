/*
 * Declares the View, Presenter and Model sides for loading and saving a slide report. Loading
 * takes only reportId on the Presenter, while the Model form also takes a String type and replies
 * with a SlideReportDetailBean. Saving takes a studyId, a name, two status values and a
 * SlideReportBean on the Presenter but only a RequestBody on the Model, which replies with a
 * String.
 */
package com.zennotro.doctor.contract.slide;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.slide.SlideReportBean;
import com.zennotro.doctor.entity.slide.SlideReportDetailBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

/**
 * 切片报告Contract
 * 包含切片报告相关的所有接口
 */
public interface SlideReportContract {

    /**
     * View接口
     */
    interface View extends BaseView {
        /**
         * Receives the SlideReportDetailBean that the Model's getReportDetail reply wraps.
         */
        void onReportDetailSuccess(SlideReportDetailBean bean);

        /**
         * Takes an Integer, unlike the String that the Model's saveReport reply wraps.
         */
        void onSaveReportSuccess(Integer bean);

        void onError(String errorMsg);

        void showLoading();

        void hideLoading();
    }

    /**
     * Presenter接口
     */
    interface Presenter {
        // 获取切片报告
        void getReportDetail(String reportId);

        // 保存切片报告（创建/更新）
        void saveReport(Integer studyId, String reportName, Integer status, Integer reportStatus,
                        SlideReportBean slideReportBean);
    }

    /**
     * Model接口
     */
    interface Model {
        // 获取切片报告
        Observable<BaseResponse<SlideReportDetailBean>> getReportDetail(String reportId, String type);

        // 保存切片报告（创建/更新）
        Observable<BaseResponse<String>> saveReport(RequestBody requestBody);
    }
}
