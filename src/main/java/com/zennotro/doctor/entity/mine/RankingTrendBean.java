/*
 * One point of an exercise trend: a date given as millisecond text, and its count.
 */
package com.zennotro.doctor.entity.mine;

import com.zennotro.doctor.util.TimeUtil;

public class RankingTrendBean {
    public String date;
    public int count;

    public String getDay() {
        try {
            // A null date, or one that is not a number, prints its stack trace and gives an empty
            // string.
            return TimeUtil.getFormatTimeByMillisecond(Long.parseLong(date), "MM.dd");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
