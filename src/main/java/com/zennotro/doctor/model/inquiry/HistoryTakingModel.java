/*
 * Backs the history-taking case list. It loads cases page by page and by type, starts a training
 * on a case, reloads training info, and marks or unmarks a case as collected. Each method forwards
 * its arguments to the inquiry API service and returns the Observable untouched.
 */
package com.zennotro.doctor.model.inquiry;

import com.zennotro.doctor.contract.inquiry.HistoryTakingContract;
import com.zennotro.doctor.entity.inquiry.HistoryTakingBean;
import com.zennotro.doctor.entity.inquiry.TrainInfoBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class HistoryTakingModel implements HistoryTakingContract.Model {
    @Override
    public Observable<BaseResponse<ListAndTotalResponse<HistoryTakingBean>>> getCaseList(Integer pageNum, Integer pageSize, Integer type) {
        return RetrofitClient.getInstance().getInquiryApiService().getCaseList(pageNum, pageSize, type);
    }

    @Override
    public Observable<BaseResponse<TrainInfoBean>> startTraining(RequestBody requestBody) {
        // Both starting a training here and reloading it with getTrainingInfo give a
        // TrainInfoBean, so one handler can treat both results the same way.
        return RetrofitClient.getInstance().getInquiryApiService().startTraining(requestBody);
    }

    @Override
    public Observable<BaseResponse<TrainInfoBean>> getTrainingInfo(String id) {
        return RetrofitClient.getInstance().getInquiryApiService().getTrainInfo(id);
    }

    @Override
    public Observable<BaseResponse<Integer>> collect(String id) {
        // Collect and cancelCollect both answer with an Integer that is passed through unread, and
        // neither checks the case's current collected state first.
        return RetrofitClient.getInstance().getInquiryApiService().collect(id);
    }

    @Override
    public Observable<BaseResponse<Integer>> cancelCollect(String id) {
        return RetrofitClient.getInstance().getInquiryApiService().cancelCollect(id);
    }
}
