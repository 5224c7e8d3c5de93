/*
 * Implements the AI chat contract's model by passing each call straight to a network API and
 * returning its Observable unchanged, with no subscribing, threading or caching here. Sending a
 * message and regenerating one go through RetrofitAiClient, while loading a session's history goes
 * through RetrofitClient, so the two kinds of call may use different client setups.
 */
package com.zennotro.doctor.model.ai;

import com.zennotro.doctor.contract.ai.AiChatContract;
import com.zennotro.doctor.entity.ai.AiDialogue;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitAiClient;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

public class AiChatModel implements AiChatContract.Model{


    @Override
    public Observable<BaseResponse> getAiChat(RequestBody requestBody) {
        return RetrofitAiClient.getInstance().getApi().getAiChat(requestBody);
    }

    @Override
    public Observable<BaseResponse<List<AiDialogue>>> getAiChatList(String sessionId, String userId) {
        return RetrofitClient.getInstance().getApi().getAiChatList(sessionId,userId);
    }

    @Override
    public Observable<BaseResponse> getAiChatAgain(String messageId, String text) {
        return RetrofitAiClient.getInstance().getApi().getAiChatAgain(messageId,text);
    }
}
