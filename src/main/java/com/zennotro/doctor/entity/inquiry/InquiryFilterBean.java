/*
 * One filter option, either a status or a time range, chosen by id. For a time filter, initTime
 * must run before getStartTime and getEndTime to fill a range that ends at 23:59:59 today.
 */
package com.zennotro.doctor.entity.inquiry;

import com.zennotro.doctor.util.TimeUtil;

public class InquiryFilterBean {
    public static final int TYPE_STATUS = 1; //训练状态
    public static final int TYPE_TIME = 2; //时间区间

    public String id;
    public String name;
    public int type;

    public Long startTime;
    public Long endTime;
    /**
     * One day in milliseconds (86,400,000), subtracted N times from the end of today.
     */
    public long oneDayDuration = 24 * 60 * 60 * 1000L;

    public InquiryFilterBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public InquiryFilterBean(String id, String name, int type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    /**
     * Ids "1" to "6" reach back 1, 3, 7, 15, 30 or 60 days; for example, id "3" sets startTime to
     * the end value minus 7 × oneDayDuration. Other ids set both bounds to 0, while a non-time
     * filter or a null id leaves both untouched.
     */
    public void initTime() {
        if (type != TYPE_TIME || this.id == null) {
            return;
        }
        String currFormatTime = TimeUtil.getCurrFormatTime("yyyy-MM-dd");

        long timeStrToSecond = TimeUtil.timeStrToSecond(currFormatTime + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
        switch (this.id) {
            case "1": //1天内
                endTime = timeStrToSecond;
                startTime = timeStrToSecond - oneDayDuration;
                break;
            case "2": //3天内
                endTime = timeStrToSecond;
                startTime = timeStrToSecond - oneDayDuration * 3;
                break;
            case "3": //近7天
                endTime = timeStrToSecond;
                startTime = timeStrToSecond - oneDayDuration * 7;
                break;
            case "4": //近15天
                endTime = timeStrToSecond;
                startTime = timeStrToSecond - oneDayDuration * 15;
                break;
            case "5": //近30天
                endTime = timeStrToSecond;
                startTime = timeStrToSecond - oneDayDuration * 30;
                break;
            case "6": //近60天
                endTime = timeStrToSecond;
                startTime = timeStrToSecond - oneDayDuration * 60;
                break;
            default:
                endTime = 0L;
                startTime = 0L;
                break;
        }
    }

    /**
     * Returns the bound as text; until initTime fills it, the field is null and the text is
     * "null".
     */
    public String getStartTime() {
        return startTime + "";
    }

    public String getEndTime() {
        return endTime + "";
    }
}
