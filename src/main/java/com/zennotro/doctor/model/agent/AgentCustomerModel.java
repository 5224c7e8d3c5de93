/*
 * Loads agent customer summary data and a paged customer list from the agent API, picking between
 * two endpoint overloads by whether a date range was given.
 */
package com.zennotro.doctor.model.agent;

import com.zennotro.doctor.contract.agent.AgentCustomerContract;
import com.zennotro.doctor.entity.agent.AgentTeamBean;
import com.zennotro.doctor.entity.agent.CustomerBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;
import com.zennotro.doctor.util.ZMStringUtil;

import io.reactivex.rxjava3.core.Observable;

public class AgentCustomerModel implements AgentCustomerContract.Model {
    @Override
    public Observable<BaseResponse<AgentTeamBean>> getAgentCustomerData(String dateRange) {
        // When isEmpty reports the range empty, the overload without a date range is used, so no
        // blank range is sent.
        if (ZMStringUtil.isEmpty(dateRange)) {
            return RetrofitClient.getInstance().getAgentApiService().getAgentCustomerData();
        } else {
            return RetrofitClient.getInstance().getAgentApiService().getAgentCustomerData(dateRange);
        }
    }

    @Override
    public Observable<BaseResponse<ListAndTotalResponse<CustomerBean>>> getAgentCustomerList(Integer page, Integer limit, String dateRange, Integer is_consult, Integer is_new_friends) {
        // Same rule for the list: page, limit, is_consult and is_new_friends pass through
        // unchanged either way, and only dateRange decides the overload.
        if (ZMStringUtil.isEmpty(dateRange)) {
            return RetrofitClient.getInstance().getAgentApiService().getAgentCustomerList(page, limit, is_consult, is_new_friends);
        } else {
            return RetrofitClient.getInstance().getAgentApiService().getAgentCustomerList(page, limit, dateRange, is_consult, is_new_friends);
        }
    }
}
