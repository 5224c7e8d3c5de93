/*
 * A chapter's tests arranged as a tree: each node lists its own tests and nests sub-chapters of
 * the same type under children.
 */
package com.zennotro.doctor.entity.course;

import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.List;

public class CourseTestBean {
    public String chapterId;
    public String chapterName;
    public List<CourseTests> tests;
    public List<CourseTestBean> children;

    public static class CourseTests {
        public String testId;
        public String testName;

        public String startTime; //毫秒时间戳
        public String endTime; //毫秒时间戳

        /**
         * startTime holds epoch milliseconds as text and is rendered as year-month-day
         * hour:minute. An empty value, or one Long.parseLong rejects, yields an empty string, the
         * latter after printing the stack trace. getEndTime works the same way.
         */
        public String getStartTime() {
            if (ZMStringUtil.isEmpty(startTime)) {
                return "";
            }
            try {
                return TimeUtil.getFormatTimeByMillisecond(Long.parseLong(startTime), "yyyy-MM-dd HH:mm");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        public String getEndTime() {
            if (ZMStringUtil.isEmpty(endTime)) {
                return "";
            }
            try {
                return TimeUtil.getFormatTimeByMillisecond(Long.parseLong(endTime), "yyyy-MM-dd HH:mm");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        public String testTime;
        public Integer examStatus;
    }
}
