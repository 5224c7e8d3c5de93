/*
 * Reads and saves the agent's withdrawal user info through the agent API: getUserInfo loads it,
 * preSaveAgentUserInfo sends a body and gets a verify result, and saveAgentUserInfo stores a body.
 */
package com.zennotro.doctor.model.agent;

import com.zennotro.doctor.contract.agent.WithDrawUserInfoContract;
import com.zennotro.doctor.entity.agent.AgentVerifyBean;
import com.zennotro.doctor.entity.agent.WithDrawUserInfoBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class WithDrawUserInfoModel implements WithDrawUserInfoContract.Model {
    @Override
    public Observable<BaseResponse<WithDrawUserInfoBean>> getUserInfo() {
        return RetrofitClient.getInstance().getAgentApiService().getAgentUserInfo();
    }

    @Override
    public Observable<BaseResponse<AgentVerifyBean>> preSaveAgentUserInfo(RequestBody body) {
        // Returns an AgentVerifyBean rather than a string, so this step yields verification data
        // for the caller.
        return RetrofitClient.getInstance().getAgentApiService().preAgentSaveUserInfo(body);
    }

    @Override
    public Observable<BaseResponse<String>> saveAgentUserInfo(RequestBody body) {
        return RetrofitClient.getInstance().getAgentApiService().saveAgentUserInfo(body);
    }
}
