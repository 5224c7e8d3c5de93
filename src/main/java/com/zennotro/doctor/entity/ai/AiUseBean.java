/*
 * Holds an AI usage quota and its time window, and combines the quota with the VIP state of the
 * logged-in user.
 */
package com.zennotro.doctor.entity.ai;

import com.zennotro.doctor.login.bean.UserVipBean;
import com.zennotro.doctor.login.common.LoginHelper;

public class AiUseBean {

    public int total;
    public int used;
    public String startTime;
    public String endTime;

    /**
     * The remaining count is total minus used, clamped at zero, so 10 and 12 give 0. It is forced
     * to 0 only when VIP info exists, isNotExpiration is false and isExpiration is true.
     */
    public int getSurplusCount() {
        int i = total - used;
        UserVipBean userVipBean = LoginHelper.checkAndGetVipInfo();
        if (userVipBean == null) {
            return Math.max(i, 0);
        }
        if (userVipBean.isNotExpiration()) {
            return Math.max(i, 0);
        }
        if (userVipBean.isExpiration()) {
            return 0;
        }
        return Math.max(i, 0);
    }

    /**
     * Returns true only when endTime minus startTime is exactly 604800000. Null or unparsable
     * times return false.
     */
    public boolean checkIsWeekVip() {
        try {
            long start = Long.parseLong(startTime);
            long end = Long.parseLong(endTime);
            long tamp = end - start;
            if (tamp == 0) {
                return false;
            } else if (tamp == 604800000) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
        }

        return false;
    }
}
