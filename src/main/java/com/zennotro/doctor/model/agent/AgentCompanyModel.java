/*
 * Looks up an agent company by its credit code and submits a join request, each call delegating
 * straight to the agent API service of the shared Retrofit client.
 */
package com.zennotro.doctor.model.agent;

import com.zennotro.doctor.contract.agent.AgentCompanyContract;
import com.zennotro.doctor.entity.agent.AgentCompanyBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class AgentCompanyModel implements AgentCompanyContract.Model {
    @Override
    public Observable<BaseResponse<AgentCompanyBean>> getAgentCompany(String credit_code) {
        return RetrofitClient.getInstance().getAgentApiService().getAgentCompanyInfo(credit_code);
    }

    @Override
    public Observable<BaseResponse<String>> addAgentCompany(RequestBody body) {
        // The body is passed through unchanged, so building it is left to the caller.
        return RetrofitClient.getInstance().getAgentApiService().joinAgentCompany(body);
    }
}
