package com.zennotro.doctor.entity.common;

//支付方式列表
public class PaymentModeBean {

    /**
     * id : 5
     * name : Apple Pay
     * status : 1
     */

    public int id;
    public String name;
    /**
     * status is a primitive int; an absent value reads as 0.
     */
    public int status;
}
