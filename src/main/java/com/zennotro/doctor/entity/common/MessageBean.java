/*
 * A notification message with headline, content, type, link and resource target.
 */
package com.zennotro.doctor.entity.common;

import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.io.Serializable;

public class MessageBean implements Serializable {

    public int id;
    public String headline;
    public String content;
    public int status;

    public String type;//类型

    public String link;//链接地址

    public int resourceType;//资源类型
    public String resourceId;//资源id

    public String noticeTime;
    public String creationTime;

    public int action;


    /**
     * noticeTime is parsed as a long and passed to TimeUtil.getSpaceTime. An empty, "0" or
     * unparseable value gives "" instead.
     */
    public String getFormatTime() {
        if (!ZMStringUtil.isEmpty(noticeTime) && !"0".equals(noticeTime)) {
            try {
                return TimeUtil.getSpaceTime(Long.parseLong(noticeTime));
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }
}
