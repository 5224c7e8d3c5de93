/*
 * Loads the result of one training, keyed by its training id, from the inquiry API service and
 * returns the Observable untouched.
 */
package com.zennotro.doctor.model.inquiry;

import com.zennotro.doctor.contract.inquiry.TrainingResultContract;
import com.zennotro.doctor.entity.inquiry.TrainResultBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class TrainingResultModel implements TrainingResultContract.Model {

    @Override
    public Observable<BaseResponse<TrainResultBean>> getTrainResult(String trainId) {
        return RetrofitClient.getInstance().getInquiryApiService().getTrainResult(trainId);
    }

}
