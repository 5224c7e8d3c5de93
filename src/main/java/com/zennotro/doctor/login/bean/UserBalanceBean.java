/*
 * Holds a balance and a point count as integers, and formats the balance for display.
 */
package com.zennotro.doctor.login.bean;

import com.zennotro.doctor.util.ZMStringUtil;

public class UserBalanceBean {

    public int balance;
    public int point;

    /**
     * Divides by 1000, so a balance of 12345 is formatted from 12.345. Zero skips the formatter
     * and returns "0.00".
     */
    public String getBalance() {
        if (balance == 0) {
            return "0.00";
        }
        return ZMStringUtil.formatDouble(balance / 1000.0);
    }
}
