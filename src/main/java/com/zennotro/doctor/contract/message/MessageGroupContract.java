/*
 * Reports unread counts per message category and marks every message read. Both Model calls take
 * no arguments, and the unread counts arrive as one MessageCountBean. readAll's response carries a
 * String, but onReadAllSuccess takes no parameters.
 */
package com.zennotro.doctor.contract.message;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.common.MessageCountBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * 消息组相关接口
 */
public interface MessageGroupContract {
    interface Model {
        /**
         * 获取各类消息未读数量
         */
        Observable<BaseResponse<MessageCountBean>> getUnReadMessageCount();

        /**
         * 阅读所有消息
         */
        Observable<BaseResponse<String>> readAll();
    }

    interface Presenter {
        /**
         * 获取各类消息未读数量
         */
        void getUnReadMessageCount();

        /**
         * 阅读所有消息
         */
        void readAll();
    }

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(String msg);

        @Override
        void showLoading();

        /**
         * 获取各类消息未读数量【成功】
         */
        void onUnReadMessageCountSuccess(MessageCountBean success);

        /**
         * 阅读所有消息【成功】
         */
        void onReadAllSuccess();
    }
}
