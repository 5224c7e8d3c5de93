/*
 * Connects the View, Presenter and Model for a single request that returns a code string. The
 * model's Observable emits a BaseResponse wrapping a String. The view gets the bare string through
 * onAgentCodeSuccess, or a message through onError.
 */
package com.zennotro.doctor.contract.agent;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * @description 获取邀请码
 */
public interface AgentCodeContract {
    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void showLoading();

        @Override
        void onError(String msg);

        void onAgentCodeSuccess(String result);
    }

    interface Presenter {
        void getAgentCode();
    }

    interface Model {
        Observable<BaseResponse<String>> getAgentCode();
    }
}
