/*
 * Result of the exam-entry permission check, with submission count, exam status and an
 * analysis-disable flag.
 */
package com.zennotro.doctor.entity.question;

/**
 * Description ：考试入口权限验证
 */
public class ExamEnterBean {
    public boolean enter;
    public int stipulate;//累计交卷次数
    public int examStatus;//考试状态是否是已开考
    public int disableAnalysis;
}
