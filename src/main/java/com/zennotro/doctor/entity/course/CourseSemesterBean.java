/*
 * One semester offering of a course; the constructor sets only status and isClose, and semester
 * and the year fields keep their declared defaults until assigned.
 */
package com.zennotro.doctor.entity.course;

public class CourseSemesterBean {
    public long id;
    public long semester = 1L;//1 上学期 2 下学期
    public int isClose;//2在该课程上开课过

    public long startYear = 2022;

    public long endYear = 2023;

    public String courseId;
    public int status; //0未开始 1 开课中 2 已结课

    public CourseSemesterBean(int status, int isClose) {
        this.status = status;
        this.isClose = isClose;
    }
}
