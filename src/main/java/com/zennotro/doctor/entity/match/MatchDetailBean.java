/*
 * Competition details: title, organizer, intro and link.
 */
package com.zennotro.doctor.entity.match;

import com.zennotro.doctor.util.ZMStringUtil;

import java.io.Serializable;

public class MatchDetailBean implements Serializable {

    public String id;
    public String title;// 标题
    public String organizer;
    public String intro;
    public String url; // 跳转链接

    public String getIntro() {
        // Falls back to the organizer when intro is empty, so the intro slot still has text.
        if (ZMStringUtil.isEmpty(intro)) return organizer;
        return intro;
    }
}
