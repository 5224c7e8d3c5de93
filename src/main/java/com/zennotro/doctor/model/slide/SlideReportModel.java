/*
 * Loads one report for a slide by slide id and report id, and saves a report from a body built by
 * the caller, both through the slide API. Saving answers with a string payload rather than the
 * report detail.
 */
package com.zennotro.doctor.model.slide;

import com.zennotro.doctor.contract.slide.SlideReportContract;
import com.zennotro.doctor.entity.slide.SlideReportDetailBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class SlideReportModel implements SlideReportContract.Model {

    @Override
    public Observable<BaseResponse<SlideReportDetailBean>> getReportDetail(String slideId, String reportId) {
        return RetrofitClient.getInstance().getSlideApi().getReportDetail(slideId, reportId);
    }

    @Override
    public Observable<BaseResponse<String>> saveReport(RequestBody requestBody) {
        return RetrofitClient.getInstance().getSlideApi().saveReport(requestBody);
    }
}
