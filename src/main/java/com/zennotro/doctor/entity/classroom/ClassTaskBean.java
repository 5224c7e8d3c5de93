/*
 * Represents one classroom task, tagged by taskType against the three TASK_TYPE constants, and
 * carries the raw time strings. Each time getter parses its field as a long and formats it as
 * "yyyy.MM.dd HH:mm". It falls back to "" on empty or unparseable input.
 */
package com.zennotro.doctor.entity.classroom;

import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.io.Serializable;

public class ClassTaskBean implements Serializable {

    /**
     * taskType is compared against these constants, and any other int is stored as given.
     */
    public static final int TASK_TYPE_SIGN = 1;//签到
    public static final int TASK_TYPE_TEST = 2;//测验
    public static final int TASK_TYPE_DISCUSS = 3;//讨论

    public String contentId;
    public String logId;
    public int taskId;
    public int taskType;
    public String taskName;
    public String prepareName;
    public String prepareDetail;
    public String taskTime;
    public String classTime;
    public String startTime;
    /**
     * endTime has no formatting getter, so reading it gives the raw string.
     */
    public String endTime;
    public Integer prepareId;
    public int submitStatus;//提交状态
    /**
     * 课堂任务状态
     */
    public int taskStatus;

    /**
     * 课程任务详情参数
     */
    public String resourceId;

    /**
     * Sets only the name and type. Every other field keeps its Java default, for example 0 for
     * submitStatus and taskStatus and null for prepareId.
     */
    public ClassTaskBean(String taskName, int taskType) {
        this.taskName = taskName;
        this.taskType = taskType;
    }

    /**
     * This name-only form leaves taskType at 0, which matches none of the TASK_TYPE constants.
     */
    public ClassTaskBean(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskTime() {
        if (ZMStringUtil.isEmpty(taskTime)) return "";
        // Any exception from parsing or formatting is swallowed here, so a malformed taskTime
        // shows as blank text rather than failing.
        try {
            return TimeUtil.getFormatTimeByMillisecond(Long.parseLong(taskTime), "yyyy.MM.dd HH:mm");
        } catch (Exception e) {
            return "";
        }
    }

    public String getClassTime() {
        if (ZMStringUtil.isEmpty(classTime)) return "";
        try {
            return TimeUtil.getFormatTimeByMillisecond(Long.parseLong(classTime), "yyyy.MM.dd HH:mm");
        } catch (Exception e) {
            return "";
        }
    }

    public String getStartTime() {
        if (ZMStringUtil.isEmpty(startTime)) return "";
        try {
            return TimeUtil.getFormatTimeByMillisecond(Long.parseLong(startTime), "yyyy.MM.dd HH:mm");
        } catch (Exception e) {
            return "";
        }
    }
}
