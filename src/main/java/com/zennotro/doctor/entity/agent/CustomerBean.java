/*
 * Holds one customer's identity, join time, consumption and pull-in count, with getters that
 * render them for display. The class is Serializable, and every field is a String or an Integer.
 */
package com.zennotro.doctor.entity.agent;

import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.io.Serializable;

public class CustomerBean implements Serializable {
    public String userId;
    public String companyId;
    public String userName;
    public String userAvatar;

    public Integer todayConsumption;

    public Integer totalConsumption;
    public String joinTime;// 毫秒时间戳
    public Integer totalPullNew;

    /**
     * Despite its name, this formats joinTime, a millisecond timestamp string; empty or unparsable
     * input returns "".
     */
    public String getCreationTime() {
        if (ZMStringUtil.isEmpty(joinTime)) {
            return "";
        } else {
            try {
                return TimeUtil.getFormatTimeByMillisecond(Long.parseLong(joinTime),"yyyy-MM-dd HH:mm:ss");// 精确到时分秒
            } catch (Exception e) {
                return "";
            }
        }
    }

    public String getDailyConsumption(){
        if (todayConsumption==null||todayConsumption==0){
            return "0.00";
        }else{
            // todayConsumption is stored in thousandths, so 25000 becomes 25.0 before
            // formatDouble.
            return ZMStringUtil.formatDouble(todayConsumption/1000.0);
        }
    }

    public String getTotalConsumption(){
        if (totalConsumption==null||totalConsumption==0){
            return "0.00";
        }else{
            return ZMStringUtil.formatDouble(totalConsumption/1000.0);
        }
    }

    public String getTotalPullNew() {
        // A plain count with no scaling; null shows as "0".
        return totalPullNew==null?"0":""+totalPullNew;
    }
}
