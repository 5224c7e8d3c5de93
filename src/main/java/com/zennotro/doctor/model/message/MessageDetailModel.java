/*
 * Backs a message detail view by loading one message by id and the product details for a product
 * id and type. Both calls use the general API from RetrofitClient.
 */
package com.zennotro.doctor.model.message;

import com.zennotro.doctor.contract.message.MessageDetailContract;
import com.zennotro.doctor.entity.common.MessageBean;
import com.zennotro.doctor.entity.common.ProductBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class MessageDetailModel implements MessageDetailContract.Model {
    @Override
    public Observable<BaseResponse<MessageBean>> getMessageDetail(String id) {
        // The same call is made by MessageListModel.getMessageDetail, so both screens share the
        // endpoint.
        return RetrofitClient.getInstance().getApi().getMessageDetail(id);
    }

    @Override
    public Observable<BaseResponse<ProductBean>> getProductInfo(String productId, String productType) {
        // productId and productType are both Strings, so the order here must match the service
        // signature.
        return RetrofitClient.getInstance().getApi().getProductInfo(productId, productType);
    }
}
