/*
 * Groups three separate reads for the agent detail screen: personal data looked up by numeric id,
 * XiShu data, and the code string. Each presenter method matches a model method of the same name
 * and a view callback of its own. The contract holds no shared state, so the view cannot count on
 * the callbacks arriving in any order.
 */
package com.zennotro.doctor.contract.agent;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.agent.AgentPersonalBean;
import com.zennotro.doctor.entity.agent.AgentXiShuBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * @description 代理商信息、代理商系数、代理商邀请码
 */
public interface AgentDetailContract {

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void showLoading();

        @Override
        void onError(String msg);

        void onAgentDetailSuccess(AgentPersonalBean result);

        void onAgentXiShuSuccess(AgentXiShuBean result);

        void onAgentCodeSuccess(String result);
    }

    interface Presenter {
        /**
         * agentId is a primitive int here, not a boxed Integer as in the other agent contracts, so
         * it can never be null.
         */
        void getAgentDetail(int agentId);

        void getAgentCode();

        void getAgentXiShu();
    }

    interface Model {
        Observable<BaseResponse<AgentPersonalBean>> getAgentDetail(int agentId);

        Observable<BaseResponse<String>> getAgentCode();

        Observable<BaseResponse<AgentXiShuBean>> getAgentXiShu();
    }

}
