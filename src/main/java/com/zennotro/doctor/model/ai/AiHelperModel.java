/*
 * Backs the AI helper model by listing past AI dialogues, reading the usage count and deleting a
 * session. Each call passes straight through to RetrofitClient's API and returns the Observable
 * without subscribing.
 */
package com.zennotro.doctor.model.ai;

import com.zennotro.doctor.contract.ai.AiHelperContract;
import com.zennotro.doctor.entity.ai.AiDialogue;
import com.zennotro.doctor.entity.ai.AiUseBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class AiHelperModel implements AiHelperContract.Model{

    @Override
    public Observable<BaseResponse<List<AiDialogue>>> getAiMessageList() {
        return RetrofitClient.getInstance().getApi().getAiMessageList();
    }

    @Override
    public Observable<BaseResponse<AiUseBean>> getAiUseCount() {
        return RetrofitClient.getInstance().getApi().getAiUseCount();
    }

    @Override
    public Observable<BaseResponse<String>> deleteAiMessage(String sessionId) {
        return RetrofitClient.getInstance().getApi().deleteAiMessage(sessionId);
    }
}
