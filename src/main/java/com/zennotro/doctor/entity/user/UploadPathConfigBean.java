/*
 * Holds a version plus one string for each upload category, such as avatars, course covers, slide
 * reports, exam papers and question resources. The class has no logic, so each field is read
 * directly as stored.
 */
package com.zennotro.doctor.entity.user;

public class UploadPathConfigBean {
	public String version;
	//公共音频
	public String audioPath;
	//用户认证证件
	public String userCertificate;
	//用户头像
	public String userAvatar;
	//课程封面
	public String cover;
	//课程简介
	public String courseIntroduce;
	//学员认证
	public String identity;
	public String courseLecturerIntroduce;
	public String courseNote;
	//官方公告
	public String officialNotice;
	public String courseNotice;
	//课程资源病例标本、病例标本--截图
	public String specimenScreenshot;
	//课程资源病例标本、病例标本--病历报告
	public String slideReport;
	//课程资源病例标本、病例标本--标注报告
	public String slideAnnotation;
	//课程资源病例标本、病例标本--切片病例
	public String slideCases;
	public String slideIntroduce;
	public String slidePathology;
	//附件
	public String resource;
	//问答题题目
	public String questionJson;
	//题库资源
	public String questionResource;
	//考试试卷
	public String examPaper;
	//随卷资源
	public String examExamineePaper;
	public String advertisement;
}
