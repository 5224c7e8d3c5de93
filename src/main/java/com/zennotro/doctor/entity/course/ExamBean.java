/*
 * Holds one exam or assignment entry with its timing, scoring and restriction codes, plus getters
 * that format scores and timestamps for display.
 */
package com.zennotro.doctor.entity.course;

import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.io.Serializable;

public class ExamBean implements Serializable {
    public String title;
    public int examType; //考试类型 1正式考试 2作业
    public int id;
    public String getId() {
        return "" + id;
    }
    public String startTime;  //毫秒时间戳
    public String endTime;  //毫秒时间戳
    public int score; //总分

    public Integer examStatus; //0未开考 1考试中 2考试已结束
    public Integer disableAnalysis; //是否禁用答案解析 0 不禁用 1 禁用
    public Integer disableSwitching;  //切屏禁止 0 不禁用 1 禁用
    public int autoCheck; //结束考试自动评分 0 不自动 1 自动
    public int forbidTime; //禁止交卷 单位 分钟
    public boolean enter; //跳过考试入口
    public int examTime; //考试耗时
    public int examScore; //成绩
    public int type;
    public int questionCount;  //题量

    public ExamBean(String title, int examType) {
        this.title = title;
        this.examType = examType;
    }

    /**
     * The stored integer is divided by 100 before formatDouble2, so 8550 is passed as 85.5, and
     * the result gets the 分 suffix. getScore applies the same scaling without a suffix.
     */
    public String getExamScore() {
        return ZMStringUtil.formatDouble2(examScore / 100.0) + "分";
    }

    public String getScore() {
        return "" + ZMStringUtil.formatDouble2(score / 100.0);
    }

    /**
     * A missing or empty title falls back to the fixed homework label.
     */
    public String getTitle() {
        if (ZMStringUtil.isEmpty(title)) {
            return "家庭作业";
        } else {
            return title;
        }
    }

    /**
     * Formats epoch milliseconds as month-day hour:minute without the year; empty or unparseable
     * text returns an empty string. getEndTime behaves the same way.
     */
    public String getStartTime() {
        if (ZMStringUtil.isEmpty(startTime)) {
            return "";
        }
        try {
            return TimeUtil.getFormatTimeByMillisecond(Long.parseLong(startTime), "MM-dd HH:mm");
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
            return TimeUtil.getFormatTimeByMillisecond(Long.parseLong(endTime), "MM-dd HH:mm");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
