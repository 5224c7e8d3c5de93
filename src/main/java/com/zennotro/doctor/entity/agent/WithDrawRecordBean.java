/*
 * Holds one withdrawal record's title, millisecond creation time and amount, and exposes the time
 * as formatted text and the amount scaled from thousandths.
 */
package com.zennotro.doctor.entity.agent;

import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;

/**
 * 提现记录
 */

public class WithDrawRecordBean {
    public String title; // 提现记录的标题
    public String creationTime;// 提现记录的创建时间，毫秒级
    public Integer amount;// 该条记录的提现金额

    public String getCreationTime() {
        if (ZMStringUtil.isEmpty(creationTime)) {
            return "";
        } else {
            try {
                // Any exception, including one from a non-numeric timestamp, is caught and
                // produces an empty string.
                return TimeUtil.getFormatTimeByMillisecond(Long.parseLong(creationTime),"yyyy-MM-dd HH:mm:ss");// 精确到时分秒
            } catch (Exception e) {
                return "";
            }
        }
    }

    public String getAmount() {
        if (amount==null||amount==0){
            return "0.00";
        }else{
            // For example, 50000 becomes 50.0 before formatting.
            return ZMStringUtil.formatDouble(amount/1000.0);
        }
    }

}
