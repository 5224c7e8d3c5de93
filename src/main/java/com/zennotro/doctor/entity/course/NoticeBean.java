/*
 * A course notice with title, content, range and time, whose getters turn the numeric id and the
 * millisecond timestamp into text.
 */
package com.zennotro.doctor.entity.course;

import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;

public class NoticeBean {
    public int id;
    public String title;
    public String noticeTime; //通知时间
    public String content; //团知内容

    public NoticeBean(String title, String noticeTime) {
        this.title = title;
        this.noticeTime = noticeTime;
    }

    public String getId() {
        return "" + id;
    }

    /**
     * A value that cannot be parsed is returned unchanged rather than blanked; an empty value
     * gives an empty string.
     */
    public String getNoticeTime() {
        if (ZMStringUtil.isEmpty(noticeTime)) {
            return "";
        }
        try {
            return TimeUtil.getFormatTimeByMillisecond(Long.parseLong(noticeTime), "yyyy-MM-dd HH:mm");
        } catch (Exception e) {
            return noticeTime;
        }
    }

    public String range; //通知范围
    public String creationTime; //创建时间
}
