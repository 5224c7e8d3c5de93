/*
 * Decoded scan target with course, chapter, courseware, question library, slide library and slide
 * ids and names, plus product type and access level. It has no logic.
 */
package com.zennotro.doctor.entity.common;

public class ScanDecodeBean {

    public String courseId;
    public String chapterId;


    public String coursewareId;
    public String coursewareName;

    public String questionLibId;//题库id
    public String questionLibName;


    public String slideLibId;//切片库id
    public String slideLibName;


    public String slideId;//切片id
    public String slideName;

    public int type;//产品类型
    public int accessAuth;

    public String chapterName;
    public String courseName;
}
