/*
 * Describes a membership purchase option, with prices in thousandths and a getter that formats the
 * current price.
 */
package com.zennotro.doctor.entity.pay;

import com.zennotro.doctor.util.ZMStringUtil;

import java.io.Serializable;

public class VipRechargeBean implements Serializable {

    public String name;
    public String shareCover;
    //价格单位为毫 (0.001)
    public Integer currentPrice;
    public Integer originalPrice;
    public Integer timeLimit;
    public String cardId;
    public Integer haloCode;
    public boolean recommend;

    /**
     * Null or zero gives "0"; otherwise 19800 becomes 19.8 before formatDouble. originalPrice has
     * no such getter and stays raw.
     */
    public String getCurrentPrice() {
        if (currentPrice == null || currentPrice == 0) {
            return "0";
        } else {
            double ba = currentPrice * 1.0 / 1000;
            return ZMStringUtil.formatDouble(ba);
        }
    }
}
