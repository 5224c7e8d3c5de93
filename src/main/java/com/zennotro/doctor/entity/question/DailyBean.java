/*
 * One check-in calendar entry for daily practice. Its creation time is stored as an
 * epoch-millisecond string and formatted when read.
 */
package com.zennotro.doctor.entity.question;

import com.zennotro.doctor.util.TimeUtil;

/**
 * 每日一练－打卡日历列表
 */
public class DailyBean {
    public String dailyId;
    public String dailyCorrectness;
    public int count;
    public String creationTime;

    public String getCreationTime() {
        // A null or non-numeric creationTime makes parseLong throw. The exception is swallowed and
        // "" is returned, so "abc" gives "".
        try {
            return TimeUtil.getFormatTimeByMillisecond(Long.parseLong(creationTime), "yyyy.MM.dd");
        } catch (Exception e) {

        }
        return "";
    }
}
