/*
 * A home-page banner or entry. imageUrl is the picture to show, and actionType is matched against
 * the TYPE_ constants. actionValue is a string of id= and url= pairs that parseActionValue splits
 * into actionId and actionUrl.
 */
package com.zennotro.doctor.entity.common;

import com.zennotro.doctor.util.ZMStringUtil;

/**
 * 首页活动实体
 */
public class HomeActionBean {

    public static final int TYPE_COURSE_DETAIL = 1;
    public static final int TYPE_SLIDE_LIB_DETAIL = 2;
    public static final int TYPE_QUESTION_LIB_DETAIL = 3;
    public static final int TYPE_VIP_CENTER = 4;
    public static final int TYPE_COURSE_LIST = 5;
    public static final int TYPE_SLIDE_LIB_LIST = 6;
    public static final int TYPE_QUESTION_LIB_LIST = 7;
    public static final int TYPE_QUALITY_COURSE = 8;
    public static final int TYPE_PLATFORM_COURSE = 9;
    public static final int TYPE_ANATOMY_DETAIL = 10;
    public static final int TYPE_ANATOMY_LIST = 11;
    public static final int TYPE_VIRTUAL_LIST = 12;
    public static final int TYPE_MEDICAL_NEWS = 13;
    public static final int TYPE_AI_TECH = 14;
    public static final int TYPE_EMBRYO = 15;
    public static final int TYPE_AI_INQUIRY = 16;//问诊
    public static final int TYPE_IHV = 17;
    public static final int TYPE_MATCH = 18;//赛事
    public static final int TYPE_DAILY_QUESTION = 98;//每日一练
    public static final int TYPE_AI_TEACHER = 99;
    public static final int TYPE_ACTIVITY = 0xFFFF;
    public static final int TYPE_FREE_AREA = 97;


    public String id;
    public String title;
    public String desc;
    public String imageUrl;
    public Integer actionType;
    public String actionValue;
    public String sequence;
    public String actionUrl;
    public String actionId;
    public int groupId;//组Id
    public int isHot;//是否热

    /**
     * Sets only imageUrl. actionValue must be assigned before parseActionValue can fill actionId
     * or actionUrl.
     */
    public HomeActionBean(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void parseActionValue() {
        if (ZMStringUtil.isEmpty(actionValue)) return;
        // If no "&" precedes id= or url=, the split below yields one element, which is handled as
        // a single pair.
        if (actionValue.contains("&")) {
            // Pairs are split only at an "&" that starts an id or url pair, so a url keeps its own
            // query string.
            String[] split = actionValue.split("&(?=(id|url)=)");
            if (split.length >= 1) {
                // A limit of 2 keeps any later "=" inside the value, so "url=a?b=c" gives key
                // "url" and value "a?b=c".
                String[] sp0 = split[0].split("=", 2);
                if ("id".equals(sp0[0])) {
                    actionId = sp0[1];
                } else if ("url".equals(sp0[0])) {
                    actionUrl = sp0[1];
                }
            }
            // At most two pairs are read. A key other than id or url is ignored, and a second pair
            // with the same key overwrites the first.
            if (split.length >= 2) {
                String[] sp1 = split[1].split("=", 2);
                if ("id".equals(sp1[0])) {
                    actionId = sp1[1];
                } else if ("url".equals(sp1[0])) {
                    actionUrl = sp1[1];
                }
            }
            return;
        } else {
            // Without "&" the whole string is one pair, so "url=page" sets actionUrl to "page".
            String[] split = actionValue.split("=", 2);
            if ("id".equals(split[0])) {
                actionId = split[1];
            } else if ("url".equals(split[0])) {
                actionUrl = split[1];
            }
        }
    }
}
