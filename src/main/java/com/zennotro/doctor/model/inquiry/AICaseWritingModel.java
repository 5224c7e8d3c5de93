/*
 * Fetches the AI-generated case-writing content for one record id by forwarding the id to the
 * inquiry API service and handing back its Observable unchanged, with no mapping or threading
 * applied here.
 */
package com.zennotro.doctor.model.inquiry;

import com.zennotro.doctor.contract.inquiry.AICaseWritingContract;
import com.zennotro.doctor.entity.inquiry.AICaseWritingBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class AICaseWritingModel implements AICaseWritingContract.Model {

    @Override
    public Observable<BaseResponse<AICaseWritingBean>> getAICaseWritingContent(String id) {
        return RetrofitClient.getInstance().getInquiryApiService().getAiCaseWritingContent(id);
    }
}
