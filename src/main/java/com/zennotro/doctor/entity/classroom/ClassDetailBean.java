/*
 * Describes a class with its teacher, school, size and member list, and stores each member's join
 * time as a string.
 */
package com.zennotro.doctor.entity.classroom;

import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.io.Serializable;
import java.util.List;

public class ClassDetailBean implements Serializable {
    public String className;
    public String teacherName;
    public String schoolName;
    public String classSize;
    public List<Students> students;

    public static class Students implements Serializable {
        public String avatar;
        public String name;
        public String joinTime;

        /**
         * Parses joinTime as a long and formats it as "yyyy-MM-dd". Empty input returns "". Any
         * parse or format exception is printed and also gives "".
         */
        public String getJoinTime() {
            if (ZMStringUtil.isEmpty(joinTime)) return "";
            try {
                return TimeUtil.getFormatTimeByMillisecond(Long.parseLong(joinTime), "yyyy-MM-dd");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }
}
