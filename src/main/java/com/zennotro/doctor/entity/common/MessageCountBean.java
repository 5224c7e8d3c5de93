/*
 * Unread counts and latest times for three message categories.
 */
package com.zennotro.doctor.entity.common;

import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;

public class MessageCountBean {

    public MessageCount onlineCourse;
    public MessageCount official;
    public MessageCount classes;

    public static class MessageCount {

        public Integer count;
        public String newTime;

        /**
         * An empty or "0" newTime gives "". Otherwise the value goes to TimeUtil.getSpaceTime, and
         * a non-numeric string throws NumberFormatException because nothing here catches it.
         */
        public String getFormatTime() {
            if (!ZMStringUtil.isEmpty(newTime) && !"0".equals(newTime)) {
                return TimeUtil.getSpaceTime(Long.parseLong(newTime));
            } else {
                return "";
            }
        }
    }
}
