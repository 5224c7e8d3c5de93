/*
 * Forwards the agent QR code request to the shared Retrofit client's agent API service; the
 * returned Observable sends nothing until a caller subscribes.
 */
package com.zennotro.doctor.model.agent;

import com.zennotro.doctor.contract.agent.AgentCodeContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class AgentCodeModel implements AgentCodeContract.Model {
    @Override
    public Observable<BaseResponse<String>> getAgentCode() {
        return RetrofitClient.getInstance().getAgentApiService().getAgentQrcode();
    }
}
