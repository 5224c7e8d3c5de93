/*
 * Models one bundle order with the same display conversions as the list order bean, but flat, with
 * no item list. Money is in thousandths and is divided by 1000 before formatting, and timestamps
 * are numeric strings formatted through TimeUtil. changeStatus refreshes the payment state from
 * another bean. Transient shadow fields steer Gson so that the id keys land in String fields.
 */
package com.zennotro.doctor.entity.order;

import com.google.gson.annotations.SerializedName;
import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.io.Serializable;

/**
 * 套餐订单对象
 */
public class GoodsOrderBean2 implements Serializable {

    /**
     * Type codes matched by getTypeName and getProduct. TYPE_VIRTUAL and TYPE_BALANCE are not
     * checked by either getter.
     */
    public static final int TYPE_COURSE = 1;
    public static final int TYPE_SLIDE = 2;
    public static final int TYPE_QUESTION = 4;
    public static final int TYPE_ANATOMY = 5;
    public static final int TYPE_VIRTUAL = 6;
    public static final int TYPE_VIP = 8;
    public static final int TYPE_BALANCE = 16;

    public String id;
    /**
     * Being transient, this field is skipped by Gson by default, so the specificationId key fills
     * the String field below. Without transient, Gson would find two fields claiming one JSON name
     * and reject the class.
     */
    @SerializedName("specificationId")
    public transient Integer specificationIdX;
    public String specificationId;
    public String specificationName;
    /**
     * Same transient arrangement as specificationIdX, so the productId JSON value lands in the
     * String productId.
     */
    @SerializedName("productId")
    public transient Integer productIdX;
    public String productId;
    public int type;
    public Integer amountPayable;//应付金额
    public Integer amountActually;//实付金额
    public String expiryDateText;//有效期
    public String specificationCover;
    public Integer specificationPrice;
    public Integer timeLimit;
    public Integer countdown;

    public String creationTime;//订单创建时间
    public Integer amountRecharge;
    public String paytime;
    public String expirationTime;
    public Integer productType;
    public int payway;
    public int status;
    public String body;
    public String statusText;
    public String orderId;
    public Integer memberDiscount;
    public String appleId;

    /**
     * Copies only status, orderId, amountRecharge and paytime from bean and leaves prices and
     * other fields as they were. bean must be non-null.
     */
    public void changeStatus(GoodsOrderBean2 bean) {
        status = bean.status;
        orderId = bean.orderId;
        amountRecharge = bean.amountRecharge;
        paytime = bean.paytime;
    }

    public String getCreationTime() {
        if (ZMStringUtil.isEmpty(creationTime)) {
            return "";
        } else {
            // creationTime must be digits that fit a long, or Long.parseLong throws
            // NumberFormatException.
            return TimeUtil.getFormatTimeByMillisecond(Long.parseLong(creationTime), "yyyy-MM-dd HH:mm:ss");
        }
    }

    public String getPayTime() {
        if (ZMStringUtil.isEmpty(paytime)) {
            return "";
        } else {
            return TimeUtil.getFormatTimeByMillisecond(Long.parseLong(paytime), "yyyy-MM-dd HH:mm:ss");
        }
    }

    public String getSpecificationPrice() {
        if (specificationPrice == null || specificationPrice == 0) {
            return "0";
        } else {
            // Converts thousandths to units, so 9900 becomes 9.9 before formatDouble.
            double ba = specificationPrice * 1.0 / 1000;
            return ZMStringUtil.formatDouble(ba);
        }
    }

    public String getAmountPayable() {
        if (amountPayable == null || amountPayable == 0) {
            return "0";
        } else {
            double ba = amountPayable * 1.0 / 1000;
            return ZMStringUtil.formatDouble(ba);
        }
    }


    public String getVipDiscountPrice() {
        if (amountPayable == null || amountPayable == 0) {
            return "0";
        } else {
            // Subtracts actual from payable and then scales, so 50000 and 45000 give 5.0.
            // amountActually is not null-checked, so it must be set whenever amountPayable is
            // non-zero.
            double ba = ((amountPayable - amountActually) * 1.0) / 1000;
            return ZMStringUtil.formatDouble(ba);
        }
    }

    public String getAmountActually() {
        if (amountActually == null || amountActually == 0) {
            return "0";
        } else {
            double ba = amountActually * 1.0 / 1000;
            return ZMStringUtil.formatDouble(ba);
        }
    }

    /**
     * Codes 1 to 5 get fixed labels. Every other value, including the default 0, gets the fallback
     * label.
     */
    public String getPayway() {
        if (payway == 1) {
            return "余额支付";
        } else if (payway == 2) {
            return "微信支付";
        } else if (payway == 3) {
            return "支付宝支付";
        } else if (payway == 4) {
            return "苹果支付";
        } else if (payway == 5) {
            return "人工调整";
        } else {
            return "其他支付";
        }
    }

    /**
     * Unlike the list order bean, this has no virtual branch, so types 6, -2 and 7 all give an
     * empty string.
     */
    public String getTypeName() {
        if (type == TYPE_COURSE) {
            return "课程";
        } else if (type == TYPE_SLIDE) {
            return "标本库";
        } else if (type == TYPE_QUESTION) {
            return "题库";
        } else if (type == TYPE_ANATOMY) {
            return "解剖";
        } else if (type == TYPE_VIP) {
            return "会员";
        } else {
            return "";
        }
    }

    /**
     * Returns the key matching getTypeName's branches. Unlisted types give an empty string.
     */
    public String getProduct() {
        if (type == TYPE_COURSE) {
            return "course";
        } else if (type == TYPE_SLIDE) {
            return "specimen_bank";
        } else if (type == TYPE_QUESTION) {
            return "question_bank";
        } else if (type == TYPE_ANATOMY) {
            return "anatomy";
        } else if (type == TYPE_VIP) {
            return "vip";
        } else {
            return "";
        }
    }
}
