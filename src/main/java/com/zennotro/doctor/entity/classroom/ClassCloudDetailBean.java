/*
 * Holds one cloud-class record together with its list of classroom tasks, as a Serializable value
 * object. The nested bean keeps its times as strings. Its getters turn them into "yyyy.MM.dd
 * HH:mm" display text through TimeUtil.getFormatTimeByMillisecond. They return "" when
 * ZMStringUtil reports the string empty or when it fails to parse. The start and end getters also
 * treat "0" as unset, but the deadline getter does not, so a deadline of "0" is formatted like any
 * other number.
 */
package com.zennotro.doctor.entity.classroom;

import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.io.Serializable;
import java.util.List;

public class ClassCloudDetailBean implements Serializable {

    public ClassCloudBean cloudClassVo;
    public List<ClassTaskBean> classroomTaskVoList;

    public static class ClassCloudBean implements Serializable {
        public String logId;
        public int prepareId;
        public String prepareName;
        public String prepareDetail;
        public String startTime;
        public String endTime;

        public int type;//课堂类型

        public String taskName;
        public String taskDetail;
        public String releaseTime;
        public String deadlineTime;

        public String getStartTime() {
            // The "0" check returns "" before any parsing, so an unset start never reaches the
            // formatter.
            if (ZMStringUtil.isEmpty(startTime) || "0".equals(startTime)) {
                return "";
            }
            try {
                // Example: a startTime of "abc" makes Long.parseLong throw, and the catch below
                // returns "" instead of letting the exception reach the caller.
                return TimeUtil.getFormatTimeByMillisecond(Long.parseLong(startTime), "yyyy.MM.dd HH:mm");
            } catch (Exception e) {
                return "";
            }
        }

        public String getEndTime() {
            if (ZMStringUtil.isEmpty(endTime) || "0".equals(endTime)) {
                return "";
            }
            try {
                return TimeUtil.getFormatTimeByMillisecond(Long.parseLong(endTime), "yyyy.MM.dd HH:mm");
            } catch (Exception e) {
                return "";
            }
        }

        public String getDeadlineTime() {
            if (ZMStringUtil.isEmpty(deadlineTime)) {
                return "";
            }
            try {
                return TimeUtil.getFormatTimeByMillisecond(Long.parseLong(deadlineTime), "yyyy.MM.dd HH:mm");
            } catch (Exception e) {
                return "";
            }
        }
    }
}
