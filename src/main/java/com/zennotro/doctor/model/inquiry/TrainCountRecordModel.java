/*
 * Loads the training-count statistics for an id and a type, and deletes a record by id, each
 * through one inquiry API service call.
 */
package com.zennotro.doctor.model.inquiry;

import com.zennotro.doctor.contract.inquiry.TrainCountRecordContract;
import com.zennotro.doctor.entity.inquiry.TrainCountStatisticsBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class TrainCountRecordModel implements TrainCountRecordContract.Model {
    @Override
    public Observable<BaseResponse<List<TrainCountStatisticsBean>>> getTrainStatistic(String id, Integer type) {
        return RetrofitClient.getInstance().getInquiryApiService().getTrainStatistic(id, type);
    }

    @Override
    public Observable<BaseResponse<String>> delete(String id) {
        // Calls the single-argument delete on the service, while TrainingRecordModel calls a
        // two-argument delete with a type.
        return RetrofitClient.getInstance().getInquiryApiService().delete(id);
    }
}
