/*
 * Fetches agent statistics from the agent API in two forms: an overall summary with no arguments
 * and a filtered result keyed by type, year and month.
 */
package com.zennotro.doctor.model.agent;

import com.zennotro.doctor.contract.agent.AgentStatisticsContract;
import com.zennotro.doctor.entity.agent.AgentStatistics2Bean;
import com.zennotro.doctor.entity.agent.AgentStatisticsBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class AgentStatisticsModel implements AgentStatisticsContract.Model {
    @Override
    public Observable<BaseResponse<AgentStatisticsBean>> getAgentStatisticsData() {
        return RetrofitClient.getInstance().getAgentApiService().getAgentStatisticsData();
    }

    @Override
    public Observable<BaseResponse<AgentStatistics2Bean>> getAgentStatisticsData(String type, Integer year, Integer month) {
        // All three filters pass through as given; null Integers are not replaced here.
        return RetrofitClient.getInstance().getAgentApiService().getAgentStatisticsData(type, year, month);
    }
}
