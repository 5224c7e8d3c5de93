/*
 * Describes one balance change record with optional per-item sub-entries, and turns its stored
 * change amount and timestamp into display text. At both levels getChangeLog also sets isAdd as a
 * side effect. Because of that, isAdd is only meaningful after getChangeLog has run on that
 * object.
 */
package com.zennotro.doctor.login.bean;

import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.List;

public class UserBalanceLogBean {

    public String id;
    public String userId;
    public String sourceId;
    public Integer sourceType;
    public String changeLog;
    public String description;
    public long changeTime;
    public boolean isOpen = false;//是否打开二级列表

    public boolean isAdd;

    public List<BalanceLogBean> commodityList;

    public static class BalanceLogBean {
        public String specificationId;
        public String changeLog;
        public String description;

        public boolean isAdd;

        public String getName() {
            if (ZMStringUtil.isEmpty(description)) {
                return "";
            }
            return description;
        }

        /**
         * Parses changeLog as a whole number of thousandths: "-2500" sets isAdd to false and
         * formats -2.5. A value that does not parse as a long is returned unchanged and leaves
         * isAdd as it was.
         */
        public String getChangeLog() {
            try {
                long log = Long.parseLong(changeLog);
                isAdd = log > 0;
                return ZMStringUtil.formatDouble(log / 1000.0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return changeLog;
        }
    }

    public String getName() {
        if (ZMStringUtil.isEmpty(description)) {
            return "";
        }
        return description;
    }

    /**
     * Same conversion as BalanceLogBean.getChangeLog, applied to the record's own changeLog and
     * isAdd.
     */
    public String getChangeLog() {
        try {
            long log = Long.parseLong(changeLog);
            isAdd = log > 0;
            return ZMStringUtil.formatDouble(log / 1000.0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return changeLog;
    }

    /**
     * changeTime is taken as milliseconds and shown down to the minute.
     */
    public String getTime() {
        return TimeUtil.getFormatTimeByMillisecond(changeTime, "yyyy-MM-dd HH:mm");
    }
}
