/*
 * Holds a task detail header (prepare id, name, description, release and deadline times) plus its
 * classroom task list. Both time getters parse the stored string as a long and render it as
 * "yyyy.MM.dd HH:mm". They return "" for empty or unparseable values. Unlike the start and end
 * getters in ClassCloudBean, they do not treat "0" as unset.
 */
package com.zennotro.doctor.entity.classroom;

import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.io.Serializable;
import java.util.List;

public class ClassTaskDetailBean implements Serializable {

    public int prepareId;
    public String taskName;
    public String taskDetail;
    public String releaseTime;
    public String deadlineTime;
    public List<ClassTaskBean> classroomTaskVoList;


    public String getReleaseTime() {
        if (ZMStringUtil.isEmpty(releaseTime)) {
            return "";
        }
        try {
            return TimeUtil.getFormatTimeByMillisecond(Long.parseLong(releaseTime), "yyyy.MM.dd HH:mm");
        } catch (Exception e) {
            return "";
        }
    }

    public String getDeadlineTime() {
        if (ZMStringUtil.isEmpty(deadlineTime)) {
            return "";
        }
        try {
            return TimeUtil.getFormatTimeByMillisecond(Long.parseLong(deadlineTime), "yyyy.MM.dd HH:mm");
        } catch (Exception e) {
            return "";
        }
    }
}
