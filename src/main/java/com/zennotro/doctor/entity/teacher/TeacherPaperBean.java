/*
 * Plain holder pairing a major and course with a creation time and a test paper count.
 */
package com.zennotro.doctor.entity.teacher;

public class TeacherPaperBean {
	public Integer majorId;
	public String majorName;
	public String courseId;
	public String courseName;
	public String creationTime;
	public Integer testPaperNum;
}
