/*
 * Models one order in a list as raw server fields plus getters that turn them into display text.
 * Money fields are integers in thousandths of a unit, divided by 1000 before
 * ZMStringUtil.formatDouble formats them. Timestamps are numeric strings handed to TimeUtil with a
 * fixed pattern, and the type and payway codes map to fixed labels. Nested OrderGoodsBean items
 * carry per-item prices, and the order-level getters read the first item for its name and for the
 * virtual-type check.
 */
package com.zennotro.doctor.entity.order;

import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表对象
 */
public class GoodsOrderBean implements Serializable {

    /**
     * Type codes tested by getTypeName and getProduct, except TYPE_VIRTUAL and TYPE_BALANCE, which
     * neither getter checks.
     */
    public static final int TYPE_COURSE = 1;
    public static final int TYPE_SLIDE = 2;
    public static final int TYPE_QUESTION = 4;
    public static final int TYPE_ANATOMY = 5;
    public static final int TYPE_VIRTUAL = 6;
    public static final int TYPE_VIP = 8;
    public static final int TYPE_BALANCE = 16;
    public static final int TYPE_VIRTUAL_2 = -2;

    public String id;
    public String userId;
    public int type;
    public String productId;
    public String agentId;
    //金额单位为毫 (0.001)
    public Integer amountActually;
    public Integer amountTotal;
    public Integer amountRecharge;
    /**
     * Kept as a numeric string, which getCreationTime parses with Long.parseLong, so any non-digit
     * text throws NumberFormatException there.
     */
    public String creationTime;
    public Integer timeLimit;
    public Integer countdown;
    public String expirationTime;
    public String paytime;
    public int payway;
    public String body;
    public int status;
    public String expiryDateText;
    public String statusText;
    public String orderId;
    /**
     * Items of the order. getTempCommodityList needs this to be non-null, while
     * getSpecificationName, getTypeName and getProduct guard it with CollectionUtil.isNotEmpty.
     */
    public List<OrderGoodsBean> commodityList;
    public Integer memberDiscount;
    public Integer productType;
    //是否打开了状态
    public boolean isOpen = false;

    /**
     * Returns a new list with at most the first two items: a five-item list yields items 0 and 1,
     * and a one-item list yields just that item. The loop visits every index but copies only
     * indexes below 2.
     */
    public List<OrderGoodsBean> getTempCommodityList() {
        List<OrderGoodsBean> tempCommodityList = new ArrayList<>();
        for (int i = 0; i < commodityList.size(); i++) {
            if (i < 2)
                tempCommodityList.add(commodityList.get(i));
        }
        return tempCommodityList;
    }

    /**
     * Uses the first item's specification name for the whole order, or an empty string when the
     * list is null or empty.
     */
    public String getSpecificationName() {
        if (CollectionUtil.isNotEmpty(commodityList)) {
            return commodityList.get(0).specificationName;
        } else {
            return "";
        }
    }

    public String getAmountActually() {
        // Null and zero both return the literal "0" without going through formatDouble.
        if (amountActually == null || amountActually == 0) {
            return "0";
        } else {
            // Multiplying by 1.0 forces floating-point division, so 12345 becomes 12.345, where
            // integer division would give 12.
            double ba = amountActually * 1.0 / 1000;
            return ZMStringUtil.formatDouble(ba);
        }
    }

    public String getCreationTime() {
        if (ZMStringUtil.isEmpty(creationTime)) {
            return "";
        } else {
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

    /**
     * Maps codes 1 to 5 to fixed payment-method labels. Zero, negative or any unlisted code falls
     * back to the last label.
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

    public String getTypeName() {
        // This check runs first, so an order with type 0 whose first item has productType -2 gets
        // the same label as a TYPE_VIRTUAL_2 order. The label then depends only on the first item.
        if (type == 0 && CollectionUtil.isNotEmpty(commodityList) && commodityList.get(0).productType == -2) {
            return "虚拟仿真";
        } else if (type == TYPE_COURSE) {
            return "课程";
        } else if (type == TYPE_SLIDE) {
            return "标本库";
        } else if (type == TYPE_QUESTION) {
            return "题库";
        } else if (type == TYPE_ANATOMY) {
            return "解剖";
        } else if (type == TYPE_VIRTUAL_2 || type == 7) {
            return "虚拟仿真";
        } else if (type == TYPE_VIP) {
            return "会员";
        } else {
            return "";
        }
    }

    /**
     * Returns a key for the order type, using the same first-item rule as getTypeName. Unlisted
     * types give an empty string.
     */
    public String getProduct() {
        if (type == 0 && CollectionUtil.isNotEmpty(commodityList) && commodityList.get(0).productType == -2) {
            return "virtual";
        } else if (type == TYPE_COURSE) {
            return "course";
        } else if (type == TYPE_SLIDE) {
            return "specimen_bank";
        } else if (type == TYPE_QUESTION) {
            return "question_bank";
        } else if (type == TYPE_ANATOMY) {
            return "anatomy";
        } else if (type == TYPE_VIRTUAL_2) {
            return "virtual";
        } else if (type == TYPE_VIP) {
            return "vip";
        } else {
            return "";
        }
    }

    /**
     * One line item of the order, with its own prices in thousandths and the productType that the
     * outer getters inspect.
     */
    public static class OrderGoodsBean implements Serializable {

        public String specificationId;
        public String specificationCover;
        public String specificationName;
        //价格单位为毫 (0.001)
        public Integer specificationPrice;
        //应付金额
        public Integer amountPayable;
        //实付金额
        public Integer amountActually;
        public String productId;
        public int productType;
        public Integer timeLimit;
        public String expiryDateText;
        public String appleId;
        public Integer type;

        public String getSpecificationPrice() {
            if (specificationPrice == null || specificationPrice == 0) {
                return "0";
            } else {
                double ba = specificationPrice * 1.0 / 1000;
                return ZMStringUtil.formatDouble(ba);
            }
        }

        public String getAmountActuallyPrice() {
            if (amountActually == null || amountActually == 0) {
                return "0";
            } else {
                double ba = amountActually * 1.0 / 1000;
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


        /**
         * The discount is payable minus actual, so payable 100000 and actual 80000 give 20000,
         * passed on as 20.0. Only amountPayable is null-checked, so amountActually must be set
         * whenever payable is non-zero, and an actual above payable gives a negative value.
         */
        public String getVipDiscountPrice() {

            if (amountPayable == null || amountPayable == 0) {
                return "0";
            } else {
                double ba = ((amountPayable - amountActually) * 1.0) / 1000;
                return ZMStringUtil.formatDouble(ba);
            }
        }
    }
}
