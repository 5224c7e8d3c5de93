/*
 * Reports analytics events to Umeng through MobclickAgent using three onEvent overloads: an event
 * with no attributes, an event with one key/value attribute, or an event with a caller-built
 * attribute map. Each overload first returns without logging or reporting when context is null,
 * then writes a debug log line, then reports the event.
 */
package com.zennotro.doctor.common.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.zennotro.doctor.util.GsonUtil;
import com.zennotro.doctor.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class UmengPoint {

    private static final String TAG = "UmengPoint";

    public static void onEvent(Context context, String eventId) {

        if (context == null) {
            return;
        }
        LogUtil.d( "UmengPointeventId = " + eventId);
        //友盟统计
        MobclickAgent.onEvent(context,eventId);
    }


    public static void onEvent(Context context, String eventId, String key, String value) {

        if (context == null) {
            return;
        }
        LogUtil.d( "UmengPointeventId = " + eventId + ", key=" + key + ", value=" + value);

        //友盟统计
        HashMap<String, String> map = new HashMap<>();
        // Wraps the single pair in a new one-entry map, so key "type" with value "1" is reported
        // as the map {type=1}.
        map.put(key, value);
        MobclickAgent.onEvent(context,eventId,map);
    }

    public static void onEvent(Context context, String eventId, Map<String,String> map) {

        if (context == null) {
            return;
        }
        // GsonUtil serializes the map only for the log text; the caller's map object itself is
        // passed on to MobclickAgent.
        LogUtil.d( "UmengPointeventId = " + eventId +  ", map=" + GsonUtil.toJsonString(map) );

        //友盟统计
        MobclickAgent.onEvent(context,eventId,map);
    }
}
