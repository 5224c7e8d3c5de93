/*
 * Holds a payment status code together with the string produced when creating the payment.
 */
package com.zennotro.doctor.entity.order;

public class WechatPayResult {
    public int payStatus;
    //创建支付结果
    public String payStr;

    public WechatPayResult(int payStatus, String payStr) {
        this.payStatus = payStatus;
        this.payStr = payStr;
    }
}
