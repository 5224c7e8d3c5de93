/*
 * Counts of activity in a course, with progress as a truncated percentage: 3 of 8 gives 37, and a
 * zero total gives 0.
 */
package com.zennotro.doctor.entity.course;

public class CourseStudyDataBean {
    public int totalCount;
    public int studyCount;
    public int discussCount;
    public int examCount;

    public int getProgress() {
        if (totalCount == 0) {
            return 0;
        }
        return (int) ((float) studyCount / totalCount * 100);
    }
}
