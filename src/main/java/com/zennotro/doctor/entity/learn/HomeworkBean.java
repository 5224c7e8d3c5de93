/*
 * Holds one homework test and formats its raw values for display. Scores stored in hundredths
 * become text ending in 分, millisecond timestamps become month-day times, and a missing status
 * reads as zero.
 */
package com.zennotro.doctor.entity.learn;

import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.io.Serializable;

public class HomeworkBean implements Serializable {

    public String testId;
    public String testName;
    // 作业状态
    public Integer examStatus;
    // 开始时间
    public String startTime;
    // 结束时间
    public String endTime;
    // 最高分
    public int maxScore;
    // 试卷时间
    public String testTime;
    // 子试题数量
    public int questionNum;
    // 已完成人数
    public int finishNum;
    // 提交人数
    public int submitNum;
    // 未完成人数
    public int unFinishNum;

    public String getMaxScore() {
        // maxScore is in hundredths, so 8550 goes to getFormatScore2 as 85.5 and gets 分 appended;
        // zero skips the formatter and gives 0分.
        return maxScore == 0 ? "0分" : ZMStringUtil.getFormatScore2(maxScore / 100.0) + "分";
    }

    public Integer getExamStatus() {
        // Writes the default back into the field, so once the getter has run the status stays 0
        // rather than null.
        if (examStatus == null) examStatus = 0;
        return examStatus;
    }

    public String getStartTime() {
        // startTime holds epoch milliseconds as text. An empty value gives an empty string, and a
        // value that fails to parse or format prints its stack trace and also gives an empty
        // string.
        if (ZMStringUtil.isEmpty(startTime)) return "";
        try {
            return TimeUtil.getFormatTimeByMillisecond(Long.parseLong(startTime), "MM-dd HH:mm");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    public String getEndTime() {
        // Parses and falls back the same way as getStartTime, applied to endTime.
        if (ZMStringUtil.isEmpty(endTime)) return "";
        try {
            return TimeUtil.getFormatTimeByMillisecond(Long.parseLong(endTime), "MM-dd HH:mm");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public int getFinishNum() {
        return finishNum;
    }
}
