/*
 * Daily-practice detail: library counts and correctness kept as strings, the submit state, and the
 * check-in calendar as DailyBean entries.
 */
package com.zennotro.doctor.entity.question;

import java.util.List;

/**
 * 每日一练－详情列表
 */
public class DailyDetailBean {
    public String libraryId;
    public String libraryName;
    public String questionSum;
    public String checkSum;
    public String correctness;
    public String dailyId;
    public boolean submitStatus;
    public List<DailyBean> data;
}
