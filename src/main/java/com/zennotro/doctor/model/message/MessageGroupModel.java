/*
 * Backs the message group view: it reads unread counts as a MessageCountBean and marks all
 * messages read. Both calls use the general API.
 */
package com.zennotro.doctor.model.message;

import com.zennotro.doctor.contract.message.MessageGroupContract;
import com.zennotro.doctor.entity.common.MessageCountBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class MessageGroupModel implements MessageGroupContract.Model {
    @Override
    public Observable<BaseResponse<MessageCountBean>> getUnReadMessageCount() {
        return RetrofitClient.getInstance().getApi().getUnReadMessage();
    }

    @Override
    public Observable<BaseResponse<String>> readAll() {
        // The call takes no arguments, so the request carries no message ids from this class.
        return RetrofitClient.getInstance().getApi().readAllMessage();
    }
}
