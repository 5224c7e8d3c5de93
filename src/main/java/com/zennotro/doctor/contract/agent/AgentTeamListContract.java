/*
 * Fetches agent team entries page by page; the view gets the total count together with the rows of
 * the current page.
 */
package com.zennotro.doctor.contract.agent;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.agent.AgentTeamBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface AgentTeamListContract {
    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void showLoading();

        @Override
        void onError(String msg);

        void onAgentTeamListSuccess(int total, List<AgentTeamBean> result);
    }

    interface Presenter {
        /**
         * The model takes an extra leading userId that the presenter never receives, so the
         * presenter must supply it itself before calling the model.
         */
        void getAgentTeamList(Integer pageNum, Integer pageSize, Integer level, Integer agentId);
    }

    interface Model {
        Observable<BaseResponse<ListAndTotalResponse<AgentTeamBean>>> getAgentTeamList(Integer userId, Integer pageNum, Integer pageSize, Integer level, Integer agentId);
    }
}
