/*
 * Fetches withdrawal records with a total, filtered by deposit_status, through the agent API
 * service of the shared Retrofit client.
 */
package com.zennotro.doctor.model.agent;

import com.zennotro.doctor.contract.agent.WithDrawRecordContract;
import com.zennotro.doctor.entity.agent.WithDrawRecordBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class WithDrawRecordModel implements WithDrawRecordContract.Model {
    @Override
    public Observable<BaseResponse<ListAndTotalResponse<WithDrawRecordBean>>> getWithDrawRecord(Integer deposit_status) {
        // Only deposit_status is sent; this call takes no page or limit argument.
        return RetrofitClient.getInstance().getAgentApiService().getWithDrawRecord(deposit_status);
    }
}
