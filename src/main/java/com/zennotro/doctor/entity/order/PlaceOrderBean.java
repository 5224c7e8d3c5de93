/*
 * Carries the response to placing an order: a status, payment parameters grouped in WeChatPayBean,
 * a recharge amount, an order id and a nested order record.
 */
package com.zennotro.doctor.entity.order;

import java.io.Serializable;

public class PlaceOrderBean implements Serializable {
    public Integer status;
    //支付相关参数
    public WeChatPayBean wechatpayBody;
    public Integer amountRecharge;
    public String body;
    public VipOrder order;
    public String orderId;

    public static class WeChatPayBean {
        public String packageValue;
        public String noncestr;
        public String partnerId;
        public String timestamp;
        public String appId;
        public String prepayId;
        public String sign;
    }

    public static class VipOrder {
        public String id;
        public String userId;
        public Integer amountPayable;
        public Integer amountActually;
        public String creationTime;
        public Integer timeLimit;
        /**
         * Typed as Object rather than String, so callers must check its runtime type before use.
         */
        public Object paytime;
        public Integer payway;
        public Integer haloCode;
    }
}
