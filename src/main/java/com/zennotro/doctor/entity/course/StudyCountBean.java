/*
 * Holds two study counts whose getters return 0 instead of null when a count is missing, so
 * callers can unbox them directly.
 */
package com.zennotro.doctor.entity.course;

/**
 * 学习统计
 */
public class StudyCountBean {
    private Integer courseCount; //精品课程/平台课程【课程列表、订阅页面】
    private Integer classroomCount;//E讲堂列表【讲堂列表、订阅页面】

    public Integer getCourseCount() {
        if (this.courseCount == null){
            return 0;
        }
        return courseCount;
    }

    public Integer getClassroomCount() {
        if (this.classroomCount == null){
            return 0;
        }
        return classroomCount;
    }
}
