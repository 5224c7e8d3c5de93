/*
 * Submits a prebuilt request body to create an agent through the agent API service; the Observable
 * yields a string result and sends nothing until subscribed.
 */
package com.zennotro.doctor.model.agent;

import com.zennotro.doctor.contract.agent.CreateAgentContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class CreateAgentModel implements CreateAgentContract.Model {
    @Override
    public Observable<BaseResponse<String>> createAgent(RequestBody body) {
        return RetrofitClient.getInstance().getAgentApiService().createAgent(body);
    }
}
