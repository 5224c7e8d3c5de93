/*
 * Pages through messages of one type, marks a message read and loads a single message.
 * getMessageList has the same page, pageSize and type ints on the Presenter and the Model.
 * readMessage takes a type and an int message id on the Presenter but a RequestBody on the Model,
 * so the Presenter builds the body. Detail loading takes the message id as a String, unlike
 * readMessage.
 */
package com.zennotro.doctor.contract.message;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.common.MessageBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

/**
 * 消息列表相关接口
 */
public interface MessageListContract {
    interface Model {

        /**
         * 获取消息列表
         */
        Observable<BaseResponse<ListAndTotalResponse<MessageBean>>> getMessageList(int page, int pageSize, int type);

        /**
         * 阅读消息
         */
        Observable<BaseResponse<String>> readMessage(RequestBody requestBody);

        Observable<BaseResponse<MessageBean>> getMessageDetail(String messageId);

    }

    interface Presenter {

        /**
         * 获取消息列表
         */
        void getMessageList(int page, int pageSize, int type);

        /**
         * 阅读消息
         */
        void readMessage(int type, int messageId);

        void getMessageDetail(String messageId);

    }

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(String msg);

        @Override
        void showLoading();

        /**
         * 获取消息列表
         */
        void onMessageListSuccess(List<MessageBean> success);

        /**
         * 阅读消息成功
         */
        void onReadMessageSuccess();

        /**
         * Same signature as onMessageDetailSuccess in MessageDetailContract's View, so a class
         * implementing both views satisfies both with one method.
         */
        void onMessageDetailSuccess(MessageBean messageBean);

    }
}
