/*
 * Holds a submitted slide report with its grading status, score and teacher remark, plus its
 * content in reportModel; every field is boxed or a reference, so any of them may be null.
 */
package com.zennotro.doctor.entity.slide;

public class SlideReportDetailBean {

    public Integer id;
    public String userId; //作书人id
    public String slideId;
    public Integer type;
    public Integer status; //0: 批改中，1: 批改完成
    public Integer score; //批阅成绩
    public String remark; //老师评语备注
    public String submitTime; //提交时间
    public String correctionTime; //批改完成时间
    public String teacherName;
    public SlideReportBean reportModel;

}
