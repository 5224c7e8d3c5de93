/*
 * Gathers the data for a growth-record view: the user's profile, earned achievements and current
 * grade, plus the full catalogues of achievements and levels. Each method takes no arguments and
 * maps one-to-one to an inquiry API service call. The Observables are returned unsubscribed and
 * are independent of each other, so the caller can combine or order them as it likes.
 */
package com.zennotro.doctor.model.inquiry;

import com.zennotro.doctor.contract.inquiry.GrowRecordContract;
import com.zennotro.doctor.entity.inquiry.AllAchieveBean;
import com.zennotro.doctor.entity.inquiry.AllLevelBean;
import com.zennotro.doctor.entity.inquiry.InquiryAchieveBean;
import com.zennotro.doctor.entity.inquiry.InquiryGradeBean;
import com.zennotro.doctor.entity.inquiry.InquiryUserInfoBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class GrowRecordModel implements GrowRecordContract.Model {

    @Override
    public Observable<BaseResponse<InquiryUserInfoBean>> getUserInfo() {
        return RetrofitClient.getInstance().getInquiryApiService().getUserInfo();
    }

    @Override
    public Observable<BaseResponse<List<InquiryAchieveBean>>> getUserAchieve() {
        // Returns a list for the user's own achievements, while getAllAchieve returns the whole
        // catalogue, so the caller can compare the two.
        return RetrofitClient.getInstance().getInquiryApiService().getUserAchieve();
    }

    @Override
    public Observable<BaseResponse<InquiryGradeBean>> getUserGrade() {
        return RetrofitClient.getInstance().getInquiryApiService().getUserGrade();
    }

    @Override
    public Observable<BaseResponse<List<AllAchieveBean>>> getAllAchieve() {
        return RetrofitClient.getInstance().getInquiryApiService().getAllAchieve();
    }

    @Override
    public Observable<BaseResponse<List<AllLevelBean>>> getAllLevels() {
        // The contract method is named getAllLevels, but the service method it calls is
        // getAllLevel.
        return RetrofitClient.getInstance().getInquiryApiService().getAllLevel();
    }
}
