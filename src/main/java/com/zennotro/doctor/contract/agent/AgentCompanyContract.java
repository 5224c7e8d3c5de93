/*
 * Reads and adds an agent company. The view has one success callback for each request, plus the
 * shared loading and error hooks.
 */
package com.zennotro.doctor.contract.agent;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.agent.AgentCompanyBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

/**
 * @description 代理商公司
 */
public interface AgentCompanyContract {
    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void showLoading();

        @Override
        void onError(String msg);

        void onAgentCompanySuccess(AgentCompanyBean result);

        void onAddAgentCompanySuccess(String result);
    }

    interface Presenter {
        void getAgentCompany(String flag);

        /**
         * The model's add takes one okhttp RequestBody, so these two strings must be encoded into
         * that body before the model is called.
         */
        void addAgentCompany(String agent_id, String company_name);
    }

    interface Model {
        Observable<BaseResponse<AgentCompanyBean>> getAgentCompany(String flag);

        Observable<BaseResponse<String>> addAgentCompany(RequestBody param);
    }
}
