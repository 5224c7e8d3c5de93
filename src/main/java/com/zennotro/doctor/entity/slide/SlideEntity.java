/*
 * Carries the parameters for opening one slide, with one constructor for each entry path: plain,
 * slide library, course, name only, and question resource. Each constructor sets only its own
 * fields, so the rest stay null, 0 or false. Which of slideLibId, coursewareId or questionId is
 * filled depends on the constructor that was used.
 */
package com.zennotro.doctor.entity.slide;

import java.io.Serializable;

public class SlideEntity implements Serializable {

    public String slideId;
    public String slideName;
    public String coursewareId; //课程内切片需要传的课程id
    public String slideLibId;  //切片库切片收藏需要参数
    public String from;
    public String questionId;
    public int resType;
    public String resId;
    public boolean canMark; //标注时能否需要保存标注
    public boolean isCollect; //切片详情收藏状态

    public SlideEntity(String slideId, String from) {
        this.slideId = slideId;
        this.from = from;
    }

    /**
     * This is the only constructor that sets slideLibId and isCollect.
     */
    public SlideEntity(String slideLibId, String slideId, String slideName, String from, boolean isCollect) {
        this.slideLibId = slideLibId;
        this.slideId = slideId;
        this.slideName = slideName;
        this.from = from;
        this.isCollect = isCollect;
    }

    /**
     * This is the only constructor that sets coursewareId; the three-string constructor below
     * differs from it only by omitting that id.
     */
    public SlideEntity(String slideId, String slideName, String coursewareId, String from) {
        this.slideId = slideId;
        this.slideName = slideName;
        this.coursewareId = coursewareId;
        this.from = from;
    }

    public SlideEntity(String slideId, String slideName, String from) {
        this.slideId = slideId;
        this.slideName = slideName;
        this.from = from;
    }

    /**
     * This is the only constructor that sets questionId, resType, resId and canMark; every other
     * constructor leaves canMark false.
     */
    public SlideEntity(String slideId, String questionId, int resType, String resId, String from, boolean canMark) {
        this.slideId = slideId;
        this.questionId = questionId;
        this.resType = resType;
        this.resId = resId;
        this.from = from;
        this.canMark = canMark;
    }

    /**
     * The only setter; it lets slideName be filled after construction, for example when the
     * two-argument constructor left it null.
     */
    public void setSlideName(String slideName) {
        this.slideName = slideName;
    }
}
