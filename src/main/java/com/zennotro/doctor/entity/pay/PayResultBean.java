/*
 * Carries a payment order result: the order id and external number, amounts, status codes, buyer
 * contact details and timestamps. It also holds one field per payment channel: an Alipay body
 * string, an Apple Pay order string and the nested WeChatPayBean of signed parameters.
 */
package com.zennotro.doctor.entity.pay;

public class PayResultBean {

    public String alipayBody;
    public String applePayOrder;
    public WeChatPayBean wechatMap;
    public int status;
    public String id;
    public String externalSn;
    public int orderStatus;
    public int transactionAmount;
    public int paymentMethod;
    public int orderAmount;
    public int userId;
    public String username;
    public String mobile;
    public String email;
    public String paymentTime;
    public int quantity;
    public String thumbnail;
    public String completeTime;
    public String creationTime;

    //微信支付
    public static class WeChatPayBean {

        public String appid;
        public String noncestr;
        /**
         * Named packageX because package is a reserved word in Java and cannot be a field name.
         */
        public String packageX;
        public String partnerid;
        public String prepayid;
        public String sign;
        public String timestamp;
    }
}
