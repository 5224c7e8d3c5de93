/*
 * Yearly study progress toward a certificate, with durations kept in seconds and turned into
 * minute or hour text.
 */
package com.zennotro.doctor.entity.mine;

import com.zennotro.doctor.util.TimeUtil;

public class StudyCertProgressBean {
    public String year;
    public int todayDuration;
    public int totalDuration;
    public int totalCnt;
    public int patternTime;
    public int patternCnt;

    // 是否已达到学习要求
    public boolean isShowCertDownload() {
        // Met once totalCnt reaches patternCnt; for example, 12 of 12 periods shows the download.
        return patternCnt <= totalCnt;
    }

    public String getYear() {
        return year+"年";
    }

    public String getTodayDuration() {
        // Integer division drops leftover seconds, so 150 becomes 2分钟.
        return (todayDuration / 60) + "分钟";
    }

    public String getTotalDuration() {
        return TimeUtil.calculateHoursAndMinutes(totalDuration);
    }

    public String getTotalCnt() {
        return totalCnt + "课时";
    }

    public String getPatternTime() {
        return "(" + (patternTime / 60) + "分钟学习时长等于1个课时)";
    }
}
