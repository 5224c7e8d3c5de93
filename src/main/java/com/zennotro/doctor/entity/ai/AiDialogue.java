/*
 * Carries one stored chat message loaded from history, which AiChatBean copies into a list row.
 * getCreateAt formats the numeric createAt with the pattern yyyy-MM-dd HH:mm and returns empty or
 * unparsable values unchanged.
 */
package com.zennotro.doctor.entity.ai;

import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;

public class AiDialogue {

    public String id;
    public String sessionId;
    public String questionId;
    public String sender;
    public String content;
    public String createAt;
    public int tokenCount;

    public String getCreateAt() {
        if (ZMStringUtil.isEmpty(createAt)) {
            return createAt;
        }
        try {
            return TimeUtil.getFormatTimeByMillisecond(Long.parseLong(createAt), "yyyy-MM-dd HH:mm");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return createAt;
    }
}
