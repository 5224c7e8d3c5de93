/*
 * A student's note on a courseware item, with images, author details and a visibility status.
 */
package com.zennotro.doctor.entity.course;

import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.io.Serializable;
import java.util.List;

public class NoteBean implements Serializable {
    public String id;
    public String coursewareId;
    public String coursewareName;
    public String courseId;
    public String courseName;
    public String content;
    public List<String> images;
    public String creationTime;
    public String creatorId;
    public String creatorName;
    public String avatar;
    public int status;//0 老师不可见 1 老师可见

    /**
     * Non-empty text is parsed as epoch milliseconds and passed to TimeUtil.getSpaceTime. There is
     * no catch, so non-numeric text throws NumberFormatException, while null or empty text is
     * returned as is.
     */
    public String getCreationTime() {
        if (ZMStringUtil.isNotEmpty(creationTime)) {
            return TimeUtil.getSpaceTime(Long.parseLong(creationTime));
        }else {
            return creationTime;
        }
    }
}
