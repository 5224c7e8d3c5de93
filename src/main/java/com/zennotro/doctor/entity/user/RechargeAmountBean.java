/*
 * Lists recharge options and explanation lines. Each option's amount and bonus are in fen, so 1000
 * means 10 yuan.
 */
package com.zennotro.doctor.entity.user;

import java.util.List;

public class RechargeAmountBean {
    public List<AmountType> balanceTypeList;
    public List<String> rechargeExplainList;

    public static class AmountType {
        public int amount;//充值金额，单位分
        public int quantity;//赠送金额，单位分
    }
}
