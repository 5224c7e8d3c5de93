/*
 * Stores balance and points as ints; getBalance divides balance by 1000 for display, and returns
 * "0.00" directly when it is zero.
 */
package com.zennotro.doctor.entity.user;

import com.zennotro.doctor.util.ZMStringUtil;

/**
 * 用户余额信息表
 */
public class UserBalanceBean {
    public int balance;//账户余额

    public int point;//积分

    public String getBalance(){
        if (this.balance == 0){
            return "0.00";
        }
        return ZMStringUtil.formatDouble(balance / 1000.0);
    }
}
