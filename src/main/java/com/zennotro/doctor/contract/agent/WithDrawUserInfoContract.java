/*
 * Manages an agent's payout details. preSaveAgentUserInfo sends the real name, bank, card code,
 * mobile and ID card, and returns an AgentVerifyBean. saveUserInfo sends the same five fields plus
 * verifyCode and smsId. getUserInfo reads the stored details. Both writes take plain strings here,
 * and the model receives them as a RequestBody.
 */
package com.zennotro.doctor.contract.agent;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.agent.AgentVerifyBean;
import com.zennotro.doctor.entity.agent.WithDrawUserInfoBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

/**
 * 说明：提现管理（代理商信息，验证码）
 */
public interface WithDrawUserInfoContract {
    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void showLoading();

        @Override
        void onError(String msg);

        void onPreSaveAgentUserInfoSuccess(AgentVerifyBean result);

        void onUserInfoSuccess(WithDrawUserInfoBean result);

        void onSaveUserInfoSuccess(String result);
    }

    interface Presenter {
        void preSaveAgentUserInfo(String realName, String bankName, String bankCode, String mobile, String idCard);

        void getUserInfo();

        /**
         * The model method for this call is saveAgentUserInfo, not saveUserInfo. The five detail
         * fields come after the two verification arguments, in the same order as in
         * preSaveAgentUserInfo.
         */
        void saveUserInfo(String verifyCode, String smsId, String realName, String bankName, String bankCode, String mobile, String idCard);
    }

    interface Model {
        Observable<BaseResponse<AgentVerifyBean>> preSaveAgentUserInfo(RequestBody param);

        Observable<BaseResponse<WithDrawUserInfoBean>> getUserInfo();

        Observable<BaseResponse<String>> saveAgentUserInfo(RequestBody param); //提交代理商信息
    }
}
