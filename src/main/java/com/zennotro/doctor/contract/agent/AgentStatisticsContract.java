/*
 * Fetches agent statistics through two overloads of one name. The no-argument form returns an
 * AgentStatisticsBean, and the three-filter form returns an AgentStatistics2Bean. Each result goes
 * to a separate view callback.
 */
package com.zennotro.doctor.contract.agent;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.agent.AgentStatistics2Bean;
import com.zennotro.doctor.entity.agent.AgentStatisticsBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * @description 代理统计
 */
public interface AgentStatisticsContract {
    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void showLoading();

        @Override
        void onError(String msg);

        void onAgentStatisticsDataSuccess(AgentStatisticsBean result);

        void onAgentStatisticsData2Success(AgentStatistics2Bean result);
    }

    interface Presenter {
        void getAgentStatisticsData();

        /**
         * The three filters reach the model in the same order and types, so no RequestBody is
         * built here. level and agentId are boxed and may be null.
         */
        void getAgentStatisticsData(String startDate, Integer level, Integer agentId);
    }

    interface Model {
        Observable<BaseResponse<AgentStatisticsBean>> getAgentStatisticsData();

        Observable<BaseResponse<AgentStatistics2Bean>> getAgentStatisticsData(String startDate, Integer level, Integer agentId);
    }
}
