/*
 * Loads a message by id and the details of a product by id and type. Each goes through a Model
 * Observable of a BaseResponse and has its own View success callback. The Presenter's product call
 * takes a channel String in addition to the id and type the Model accepts.
 */
package com.zennotro.doctor.contract.message;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.common.MessageBean;
import com.zennotro.doctor.entity.common.ProductBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * 消息详情相关接口
 */
public interface MessageDetailContract {
    interface Model {

        /**
         * Takes the message id as a String, whereas MessageListContract's readMessage takes an int
         * message id.
         */
        Observable<BaseResponse<MessageBean>> getMessageDetail(String messageId);

        /**
         * 商品详情
         */
        Observable<BaseResponse<ProductBean>> getProductInfo(String productId, String productType);

    }

    interface Presenter {

        void getMessageDetail(String messageId);

        /**
         * 商品详情
         */
        void getProductInfo(String productId, String productType, String channel);

    }

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(String msg);

        @Override
        void showLoading();

        void onMessageDetailSuccess(MessageBean messageBean);

        /**
         * 商品详情
         */
        void onProductInfoSuccess(ProductBean success);

    }
}
