/*
 * Describes one team member row: identity, join time and earnings counters, with getters that turn
 * the raw values into display text. The bean is Serializable, and its view field is excluded from
 * the serialized form.
 */
package com.zennotro.doctor.entity.agent;

import android.widget.RelativeLayout;

import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.io.Serializable;

public class AgentTeamBean implements Serializable {
    public String userId;
    public String userName;
    public String headPortrait;
    public String creationTime;// 毫秒时间戳
    public Integer clientCount;// 客户数
    public Integer todayEarning;// 本期预计收益
    public Integer totalSale;// 本期收益
    public Integer totalPullNew;// 拉新数

    /**
     * transient keeps this view out of Java serialization, so it is null on a deserialized copy.
     */
    public transient RelativeLayout rlAgent;


    public String getCreationTime() {
        if (ZMStringUtil.isEmpty(creationTime)) {
            return "";
        } else {
            try {
                // creationTime is a millisecond timestamp string. Non-numeric text makes parseLong
                // throw, and any exception here yields an empty string.
                return TimeUtil.getFormatTimeByMillisecond(Long.parseLong(creationTime),"yyyy-MM-dd HH:mm:ss");// 精确到时分秒
            } catch (Exception e) {
                return "";
            }
        }
    }

    public String getClientCount() {
        return clientCount==null?"0":""+clientCount;
    }

    public String getTotalPullNew() {
        return totalPullNew==null?"0":""+totalPullNew;
    }

    /**
     * Reads todayEarning, not a consumption field; the method and field names differ, so match
     * them by code when renaming.
     */
    public String getDailyConsumption(){
        if (todayEarning==null||todayEarning==0){
            return "0.00";
        }else{
            return ZMStringUtil.formatDouble(todayEarning/1000.0);
        }
    }

    /**
     * Reads totalSale, scaled from thousandths like the other money getters.
     */
    public String getTotalConsumption(){
        if (totalSale==null||totalSale==0){
            return "0.00";
        }else{
            return ZMStringUtil.formatDouble(totalSale/1000.0);
        }
    }

}
