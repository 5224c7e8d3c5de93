/*
 * Describes one courseware resource row for a multi-type list adapter. getItemType returns the
 * itemType given to the constructor, which the adapter uses to pick a row layout, and the TYPE_
 * constants supply those codes.
 */
package com.zennotro.doctor.entity.teacher;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ResDataBean implements MultiItemEntity {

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

	public String cover;
	public String coursewareName;//课件名称
	public String content;//课件内容
	/**
	 * Only the constructor sets this, together with the name; cover and content stay null until
	 * they are assigned directly.
	 */
	public int itemType;

	public ResDataBean(String coursewareName, int itemType) {
		this.coursewareName = coursewareName;
		this.itemType = itemType;
	}

	@Override
	public int getItemType() {
		return itemType;
	}
}
