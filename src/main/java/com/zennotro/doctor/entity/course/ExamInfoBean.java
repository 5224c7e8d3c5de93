/*
 * Summarises one finished exam for a student: scores and the average are integers divided by 100
 * for display, alongside ranking figures, timestamps and a per-question-type list of wrong answers
 * whose counts are summed into a total.
 */
package com.zennotro.doctor.entity.course;

import com.zennotro.doctor.manage.ExamHelper;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.List;

public class ExamInfoBean {
    public String title;
    public String startTime;  //考试开始
    public String endTime;   //考试结束
    public String examTime;  //考试耗时
    public int score;  //学生考试成绩
    public int paperScore;  //试卷总分
    public Integer averageScore;  //平均分
    public int percentage; //排名 xx
    public int orgRank;
    public int courseRank;

    public int examId;
    public List<QuestionType> aliasList;

    public String getMineScore() {
        return "" + ZMStringUtil.formatDouble2(score / 100.0);
    }

    /**
     * A null average returns "0" directly; otherwise 7250 is passed to formatDouble2 as 72.5.
     */
    public String getAverageScore() {
        if (averageScore == null) {
            return "0";
        }
        return "" + ZMStringUtil.formatDouble2(averageScore / 100.0);
    }

    /**
     * Appends a percent sign to the stored number, so 15 returns "15%".
     */
    public String getPercentage() {
        return percentage + "%";
    }

    /**
     * Sums wrongSum across every question type, so 2 single-choice and 3 multiple-choice errors
     * give 5; an empty list gives 0.
     */
    public int getErrorCount() {
        if (CollectionUtil.isEmpty(aliasList)) {
            return 0;
        }
        int err = 0;
        for (int i = 0; i < aliasList.size(); i++) {
            err += aliasList.get(i).wrongSum;
        }
        return err;
    }

    /**
     * Month-day hour:minute from epoch milliseconds; empty or unparseable input gives an empty
     * string, and getEndTime does the same.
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

    public static class QuestionType {
        public String alias; //A 单选 B 多选 C 判断 D 计算 E 简答 M 病例
        public int wrongSum;  //错题数

        /**
         * The display label for the alias code comes from ExamHelper.
         */
        public String getAliasName() {
            return ExamHelper.getAliasName(alias);
        }
    }
}
