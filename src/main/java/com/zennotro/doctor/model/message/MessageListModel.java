/*
 * Backs a paged message list: it loads a page filtered by type, fetches one message's detail and
 * marks messages read. All three go through the general API.
 */
package com.zennotro.doctor.model.message;

import com.zennotro.doctor.contract.message.MessageListContract;
import com.zennotro.doctor.entity.common.MessageBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class MessageListModel implements MessageListContract.Model {
    @Override
    public Observable<BaseResponse<ListAndTotalResponse<MessageBean>>> getMessageList(int page, int pageSize, int type) {
        // page, pageSize and type are all ints passed in that order, so a mix-up still compiles.
        return RetrofitClient.getInstance().getApi().getMessageList(page, pageSize, type);
    }

    @Override
    public Observable<BaseResponse<MessageBean>> getMessageDetail(String id) {
        // Same call as MessageDetailModel.getMessageDetail.
        return RetrofitClient.getInstance().getApi().getMessageDetail(id);
    }

    @Override
    public Observable<BaseResponse<String>> readMessage(RequestBody body) {
        // The body is built by the caller. Which messages are marked depends entirely on what it
        // contains.
        return RetrofitClient.getInstance().getApi().readMessage(body);
    }
}
