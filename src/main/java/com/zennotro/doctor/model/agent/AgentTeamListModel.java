/*
 * Requests one page of the agent's team list with a total count, forwarding page, limit, role,
 * is_new and group to the agent API service.
 */
package com.zennotro.doctor.model.agent;

import com.zennotro.doctor.contract.agent.AgentTeamListContract;
import com.zennotro.doctor.entity.agent.AgentTeamBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class AgentTeamListModel implements AgentTeamListContract.Model {
    @Override
    public Observable<BaseResponse<ListAndTotalResponse<AgentTeamBean>>> getAgentTeamList(Integer page, Integer limit, Integer role, Integer is_new, Integer group) {
        // No defaults or zero-to-null mapping are applied here, unlike the customer spending list.
        return RetrofitClient.getInstance().getAgentApiService().getAgentTeamList(page, limit, role, is_new, group);
    }
}
