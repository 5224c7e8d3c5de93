/*
 * Creates an agent. The presenter offers a form with no arguments and a form taking name and
 * chargeId. The model has only one call, which takes a RequestBody, so both forms must be encoded
 * into a body.
 */
package com.zennotro.doctor.contract.agent;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

/**
 * @description 获取代理商编号
 */
public interface CreateAgentContract {
    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void showLoading();

        @Override
        void onError(String msg);

        /**
         * The success callback carries no data, so the String in the model's response never
         * reaches the view.
         */
        void onCreateAgentSuccess();

    }

    interface Presenter {
        void createAgent();

        void createAgent(String name, String chargeId);
    }

    interface Model {
        Observable<BaseResponse<String>> createAgent(RequestBody param);
    }
}
