/*
 * A record of one redeemed code and the products it unlocked.
 */
package com.zennotro.doctor.entity.mine;

import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.List;

public class ExchangeCodeBean {
    public int id;// 记录id
    public String code; // 兑换码
    public List<String> productAccessInfos; // 课程名称

    public String redeemTime;// 兑换时间

    public String getRedeemTime() {
        if (ZMStringUtil.isEmpty(redeemTime)) return "";
        try {
            // Formats redeemTime, given in milliseconds, as a full date and time. A value that
            // fails to parse is returned unchanged rather than blanked, and an empty value gives
            // an empty string.
            return TimeUtil.getFormatTimeByMillisecond(Long.parseLong(redeemTime), "yyyy-MM-dd HH:mm:ss");
        } catch (Exception e) {
            return redeemTime;
        }
    }
}
