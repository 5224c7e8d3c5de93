/*
 * Supplies the agent detail contract with profile, QR code and coefficient requests, each an
 * Observable from the agent API service of the shared Retrofit client.
 */
package com.zennotro.doctor.model.agent;

import com.zennotro.doctor.contract.agent.AgentDetailContract;
import com.zennotro.doctor.entity.agent.AgentPersonalBean;
import com.zennotro.doctor.entity.agent.AgentXiShuBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class AgentDetailModel implements AgentDetailContract.Model {
    @Override
    public Observable<BaseResponse<AgentPersonalBean>> getAgentDetail(int userIdentity) {
        // Identity 2 fetches the personal profile; every other value, 0, 1 or 3 alike, fetches the
        // company profile, and both results map to AgentPersonalBean.
        if (userIdentity == 2) {
            return RetrofitClient.getInstance().getAgentApiService().getAgentPersonalDetail();
        } else {
            return RetrofitClient.getInstance().getAgentApiService().getAgentCompanyDetail();
        }
    }

    @Override
    public Observable<BaseResponse<String>> getAgentCode() {
        return RetrofitClient.getInstance().getAgentApiService().getAgentQrcode();
    }

    @Override
    public Observable<BaseResponse<AgentXiShuBean>> getAgentXiShu() {
        return RetrofitClient.getInstance().getAgentApiService().getAgentCoefficient();
    }
}
