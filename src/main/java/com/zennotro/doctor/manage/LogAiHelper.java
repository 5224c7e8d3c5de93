/*
 * Keeps a rolling per-day list of log strings in Hawk storage as one JSON array, written only when
 * Constants.isDebug and the IS_RECORD_AI_LOG flag are both set. Its cache key is built the same
 * way as LogHelper's, so both classes read and write the same stored list.
 */
package com.zennotro.doctor.manage;

import com.google.gson.Gson;
import com.zennotro.doctor.commons.Constants;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.GsonUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.ArrayList;
import java.util.List;

public class LogAiHelper {

    //key:是否记录日志
    public static final String IS_RECORD_LOG = "IS_RECORD_AI_LOG";

    //key:记录条数
    public static final String RECORD_LOG_COUNT = "RECORD_AI_LOG_COUNT";

    //默认记录条数
    public static final int count = 20;

    /**
     * Evaluated once at class load, so records keep going under the load day's key even after
     * midnight.
     */
    private static final String TIME = TimeUtil.getCurrFormatTime("yyyyMMdd");
    private static final String CACHE_KEY = "log_record" + TIME;

    /**
     * 获取记录日志列表
     */
    public static List<String> getRecord() {
        // Returns null, not an empty list, when nothing is stored under the key.
        String list = HawkUtil.get(CACHE_KEY);
        if (ZMStringUtil.isEmpty(list)) return null;
        return GsonUtil.gsonToList(list, String.class);
    }

    /**
     * 添加日志
     */
    public static void addRecord(String log) {
        if (!Constants.isDebug) return;
        if (!HawkUtil.getBoolean(IS_RECORD_LOG)) return;
        int maxCount = HawkUtil.getInt(RECORD_LOG_COUNT, count);
        List<String> list = getRecord();
        if (CollectionUtil.isEmpty(list)) list = new ArrayList<>();
        // Trims to the newest maxCount entries before appending, so the saved list holds up to
        // maxCount + 1 entries. For example, with a cap of 20 and 25 stored, the last 20 are kept
        // and one is added, saving 21.
        if (list.size() > maxCount) {
            //按照指定条数缓存
            list = list.subList(list.size() - maxCount, list.size());
        }
        list.add(log);
        if (CollectionUtil.isEmpty(list)) return;

        Gson gson = new Gson();
        String s = gson.toJson(list);
        HawkUtil.put(CACHE_KEY, s);
    }

    /**
     * 清除日志
     */
    public static void clearRecord() {
        HawkUtil.delete(CACHE_KEY);
    }
}
