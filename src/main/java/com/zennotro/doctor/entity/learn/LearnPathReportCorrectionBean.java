/*
 * The correction result for a report: a remark, a score and a correction time.
 */
package com.zennotro.doctor.entity.learn;

import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;

public class LearnPathReportCorrectionBean {

    public String remark;
    public Integer score;
    public String correctionTime;

    public String getTime() {
        // An empty correctionTime, a "0", or a value that fails to parse gives an empty string;
        // any other value is read as milliseconds and formatted as year.month.day.
        if (ZMStringUtil.isEmpty(correctionTime) || "0".equals(correctionTime)) return "";
        try {
            return TimeUtil.getFormatTimeByMillisecond(Long.parseLong(correctionTime), "yyyy.MM.dd");
        } catch (Exception e) {
            return "";
        }
    }
}
