/*
 * Holds the payable and actual amounts, both in thousandths.
 */
package com.zennotro.doctor.entity.home;

import com.zennotro.doctor.util.ZMStringUtil;

import java.io.Serializable;

public class VirtualVideoTotalPriceBean implements Serializable{

    public int amountPayable; //--待支付
    public int amountActually; //--实际支付


    /**
     * Formats only amountActually, so 9900 becomes 9.9; an amount of 0 returns "0".
     */
    public String getPrice(){
        if (amountActually == 0) return "0";
        double discount = amountActually / 1000.0;
        return ZMStringUtil.formatDouble(discount);
    }


}
