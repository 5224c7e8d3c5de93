/*
 * Plain data holder for two course counts, both nullable Integers.
 */
package com.zennotro.doctor.entity;

public class StudyMineBean {
    /**
     * 直接加入的课程
     */
    public Integer mineCourseCount;
    /**
     * 会员课程
     */
    public Integer mineClassCount;
}
