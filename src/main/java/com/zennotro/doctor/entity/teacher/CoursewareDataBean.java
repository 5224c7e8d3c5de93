/*
 * Holds a courseware entry's name, how many content items it has, and a numeric type. The
 * constructor sets all three, and the TYPE_ constants supply the type codes 1 to 12.
 */
package com.zennotro.doctor.entity.teacher;

import java.io.Serializable;

public class CoursewareDataBean implements Serializable {
	public static final int TYPE_VIDEO = 1;
	public static final int TYPE_PPT = 2;
	public static final int TYPE_IMAGE = 3;
	public static final int TYPE_NOTE = 4;
	public static final int TYPE_SLIDE = 5;
	public static final int TYPE_SLIDE2 = 6;
	public static final int TYPE_HOMEWORK = 7;
	public static final int TYPE_QUESTION = 8;
	public static final int TYPE_EXAM = 9;
	public static final int TYPE_TEST = 10;
	public static final int TYPE_SIGN = 11;
	public static final int TYPE_NOTICE = 12;

	public String coursewareName;//课件名称
	public int coursewareCount;//课件内容个数
	/**
	 * Expected to hold one of the TYPE_ codes above, but the constructor stores any int without
	 * checking it.
	 */
	public int type;

	public CoursewareDataBean(String coursewareName, int coursewareCount, int type) {
		this.coursewareName = coursewareName;
		this.coursewareCount = coursewareCount;
		this.type = type;
	}
}
