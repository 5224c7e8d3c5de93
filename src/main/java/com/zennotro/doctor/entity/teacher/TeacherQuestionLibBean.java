/*
 * Plain public fields describing a question library: name, cover, question count, access, display,
 * status and payment flags, ownership and tags. The class has no logic.
 */
package com.zennotro.doctor.entity.teacher;

public class TeacherQuestionLibBean {

	public String id;
	public String name;
	public String cover;
	public String introduce;
	public String desc;
	public Integer questionCount;
	public Integer resourceType;
	public Integer permission;
	public Integer share;
	public Integer majorId;
	public String majorName;
	public Integer accessMode;//0限免，1限加入
	public Integer homeShow;//存取空间首页显示，0不显示，1显示
	public Integer status;//  0禁用 1启用
	public String statusText;
	public Integer orgId;
	public String creationId;
	public String creationTime;
	public String fromId;
	public Integer saleType;//付费类型 0不收费，1收费
	public String payText;
	public String courseId;
	/**
	 * sequence and tagIdList are typed Object, so their shape depends on whatever fills them.
	 */
	public Object sequence;
	public Object tagIdList;
}
