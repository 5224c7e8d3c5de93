package com.zennotro.doctor.entity.common;

import com.zennotro.doctor.util.ZMStringUtil;

/**
 * 轮播图 实体类
 */
public class BannerBean {
    public String imageUrl;
    public String title;
    public String desc;

    public String actionValue;
    /**
     * Compared against the TYPE_ constants below.
     */
    public Integer actionType;

    public String id;
    public String actionId; //Value中id的值
    public String actionUrl; //Value中url的值
    public String sequence; //数字1-n，用于排序
    public int groupId;

    //action-type: 65535为活动
    //actionValue 格式: id=xxx 或 url=xxx，可用&连接两项

    //1课程详情  2文库详情  3题库详情  4会员中心  5完整课程列表  6完整文库列表   7完整题库列表   8精品课程  9平台课程
    public static final int TYPE_COURSE_DETAIL = 1;
    public static final int TYPE_SLIDE_LIB_DETAIL = 2;
    public static final int TYPE_QUESTION_LIB_DETAIL = 3;
    public static final int TYPE_VIP_CENTER = 4;
    public static final int TYPE_COURSE_LIST = 5;
    public static final int TYPE_SLIDE_LIB_LIST = 6;
    public static final int TYPE_QUESTION_LIB_LIST = 7;
    public static final int TYPE_QUALITY_COURSE = 8;
    public static final int TYPE_PLATFORM_COURSE = 9;
    public static final int TYPE_ACTIVITY = 65535;//活动

    public BannerBean(String imageUrl){
        this.imageUrl = imageUrl;
    }

    /**
     * Fills actionId and actionUrl from actionValue, which is either "id=..." or "url=...", or two
     * such pairs joined by "&". A null or empty actionValue leaves both fields unchanged.
     */
    public void parseActionValue(){
        if (ZMStringUtil.isEmpty(actionValue)) return;
        if (!actionValue.contains("&")){
            String[] parseVals = actionValue.split("=", 2);
            if ("id".equals(parseVals[0])){
                actionId = parseVals[1];
            } else if ("url".equals(parseVals[0])){
                actionUrl = parseVals[1];
            }
        } else if (actionValue.contains("&")){
            // Only the first two "&" parts are read, and a later pair with the same key overwrites
            // the earlier one, so "id=1&id=2" sets actionId to "2". Only an "&" that starts an id or
            // url pair splits, so a url keeps its own query string.
            String[] parseVals =actionValue.split("&(?=(id|url)=)");
            if (parseVals.length >= 1){
                String[] splitVals = parseVals[0].split("=", 2);
                if ("id".equals(splitVals[0])){
                    actionId = splitVals[1];
                } else if ("url".equals(splitVals[0])){
                    actionUrl = splitVals[1];
                }
            }
            if (parseVals.length >= 2){
                String[] splitVals = parseVals[1].split("=", 2);
                if ("id".equals(splitVals[0])){
                    actionId = splitVals[1];
                } else if ("url".equals(splitVals[0])){
                    actionUrl = splitVals[1];
                }
            }
        }
    }
}
