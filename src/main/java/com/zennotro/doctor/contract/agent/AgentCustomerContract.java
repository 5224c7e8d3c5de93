/*
 * Serves an agent's customer screen through two requests: a summary that returns an AgentTeamBean,
 * and a filtered customer list fetched page by page.
 */
package com.zennotro.doctor.contract.agent;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.agent.AgentTeamBean;
import com.zennotro.doctor.entity.agent.CustomerBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * @description 获取客户信息
 */
public interface AgentCustomerContract {
    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void showLoading();

        @Override
        void onError(String msg);

        void onAgentCustomerDataSuccess(AgentTeamBean result);

        /**
         * page is the page the request asked for, not a count of the rows.
         */
        void onAgentCustomerListSuccess(int page, List<CustomerBean> result);
    }

    interface Presenter {
        void getAgentCustomerData(String agentId);

        /**
         * Only the model takes pageSize, so the presenter sets the page size itself and passes the
         * other four values through. The boxed Integer parameters may be null.
         */
        void getAgentCustomerList(Integer pageNum, String mobile, Integer status, Integer sortType);
    }

    interface Model {
        Observable<BaseResponse<AgentTeamBean>> getAgentCustomerData(String agentId);

        /**
         * The response wraps a ListAndTotalResponse. The view's list callback takes only the page
         * and the rows, so this contract never hands the total to the view.
         */
        Observable<BaseResponse<ListAndTotalResponse<CustomerBean>>> getAgentCustomerList(Integer pageNum, Integer pageSize, String mobile, Integer status, Integer sortType);
    }
}
