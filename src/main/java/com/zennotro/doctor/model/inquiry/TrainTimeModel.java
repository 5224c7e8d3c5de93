/*
 * Tells the server when timing for an id starts and ends. It makes two separate calls, and the
 * caller has to keep them paired, since nothing here tracks whether start came before end.
 */
package com.zennotro.doctor.model.inquiry;

import com.zennotro.doctor.contract.inquiry.TrainTimeContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class TrainTimeModel implements TrainTimeContract.Model {
    @Override
    public Observable<BaseResponse<String>> start(String id) {
        return RetrofitClient.getInstance().getInquiryApiService().startTime(id);
    }

    @Override
    public Observable<BaseResponse<String>> end(String id) {
        return RetrofitClient.getInstance().getInquiryApiService().endTime(id);
    }
}
