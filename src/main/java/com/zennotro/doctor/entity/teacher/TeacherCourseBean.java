/*
 * Carries a course's identity, creator, classroom code, major, permission and status as plain
 * public fields with no logic.
 */
package com.zennotro.doctor.entity.teacher;

public class TeacherCourseBean {

	public String id;
	public String name;
	public String cover;
	public String creatorId;
	public String creatorName;
	public String creationTime;
	public Integer permission;
	public String associates;
	public String classroomCode;
	public Integer majorId;
	public String majorName;
	public Object majorTagList;
	public Integer status;
	public Integer share;

}
