/*
 * Fetches sample lists for a training result and returns each unchanged.
 */
package com.zennotro.doctor.model.inquiry;

import com.zennotro.doctor.contract.inquiry.TrainResultSimpleContract;
import com.zennotro.doctor.entity.inquiry.TrainCaseWritingSampleBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class TrainResultSimpleModel implements TrainResultSimpleContract.Model {
    @Override
    public Observable<BaseResponse<List<TrainCaseWritingSampleBean>>> getCaseWritingSample(String id) {
        // Fetches the case-writing samples for the given id.
        return RetrofitClient.getInstance().getInquiryApiService().getCaseWritingSample(id);
    }

    @Override
    public Observable<BaseResponse<List<TrainCaseWritingSampleBean>>> getTrainSkillSample2(String id, Integer category) {
        // Fetches skill samples for the id and category, both passed through as given. Category is
        // a boxed Integer, so null reaches the service unchanged.
        return RetrofitClient.getInstance().getInquiryApiService().getTrainSkillSample2(id, category);
    }
}
