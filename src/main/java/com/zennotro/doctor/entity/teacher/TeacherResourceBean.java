/*
 * Describes one resource a teacher created, with its type code and source. getCreationTime turns
 * the stored epoch-millisecond string into date-and-minute text.
 */
package com.zennotro.doctor.entity.teacher;

import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;

public class TeacherResourceBean {
    public Integer id;
    public String cover;
    public String relId;//出处--相关（医学百科、学习积分）
    public Integer type;//1视频、2课件、3考试、4作业、5题库、6幻灯库、7软件库、8笔记、9积分
    public String creationTime;
    public String relName;//相关（资源名字）
    public String creatorId;
    public String mainOrgId;
    public boolean communal;//是否共享
    public String times;

    public String getCreationTime() {
        if (ZMStringUtil.isEmpty(creationTime)) {
            return "";
        } else {
            try {
                return TimeUtil.getFormatTimeByMillisecond(Long.parseLong(creationTime), "yyyy-MM-dd HH:mm");
            } catch (Exception e) {
                // A non-numeric value is returned unchanged here, and no stack trace is printed,
                // unlike the matching getters in the other beans.
                return creationTime;
            }

        }

    }
}
