/*
 * Sends analytics events to the Umeng MobclickAgent and writes a debug log line first. There are
 * three overloads: the event id alone, the id with one key-value attribute, or the id with a whole
 * attribute map. Each overload returns at once when the context is null, so callers need no null
 * guard of their own.
 */
package com.zennotro.doctor.commons.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.zennotro.doctor.util.GsonUtil;
import com.zennotro.doctor.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * UMeng
 */
public class UMengPoint {
    private static final String TAG = "UmengPoint";

    /**
     * 计算唯一事件
     */
    public static void onEvent(Context context, String eventId) {

        if (context == null) return;
        // TAG is joined with no separator, so the log reads "UmengPointeventId = ...".
        LogUtil.d(TAG + "eventId = " + eventId);
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * 计算事件发生的次数或者数字型属性的统计
     *
     * @param key   监测属性名称
     * @param value 监测属性内容
     */
    public static void onEvent(Context context, String eventId, String key, String value) {

        if (context == null) return;
        LogUtil.d(TAG + "eventId = " + eventId + ", key=" + key + ", value=" + value);
        // A new one-entry map is built on each call; HashMap takes a null key or value without
        // complaint.
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        MobclickAgent.onEvent(context, eventId, map);
    }

    /**
     * 计算事件发生的次数或者数字型属性(用于需要统计多个监测属性或者数字型属性的情况)
     *
     * @param map 监测属性列表
     */
    public static void onEvent(Context context, String eventId, Map<String, String> map) {

        if (context == null) return;
        // GsonUtil is used only to render the map for the log; the map itself goes to the SDK as
        // passed.
        LogUtil.d(TAG + "eventId = " + eventId + ", map=" + GsonUtil.toJsonString(map));
        MobclickAgent.onEvent(context, eventId, map);
    }
}
