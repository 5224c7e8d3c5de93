/*
 * Fetches the unread message count as a bare Integer, unlike MessageGroupModel, which receives a
 * MessageCountBean from a different endpoint.
 */
package com.zennotro.doctor.model.message;

import com.zennotro.doctor.contract.message.MessageContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class MessageModel implements MessageContract.Model {
    @Override
    public Observable<BaseResponse<Integer>> getUnReadMessageCount() {
        return RetrofitClient.getInstance().getApi().getUnReadMessageCount();
    }
}
