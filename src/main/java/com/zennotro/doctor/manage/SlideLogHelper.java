/*
 * Keeps a short, debug-only list of text entries in Hawk storage as a JSON string array under a
 * month-stamped key. addRecord reads the stored list, trims it to a configurable length, appends
 * the new entry and writes the list back. clearRecord removes the list.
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

/**
 * desc: 日志记录助手
 */
public class SlideLogHelper {

    public static final String IS_RECORD_LOG = "IS_RECORD_SLIDE_LOG";
    public static final String RECORD_LOG_COUNT = "RECORD_SLIDE_LOG_COUNT";
    /**
     * Default cap, used when no count has been saved under RECORD_LOG_COUNT.
     */
    public static final int count = 15;//默认保存15条

    /**
     * Computed once when the class loads, so the key stays on the month in which the process
     * started.
     */
    private static final String TIME = TimeUtil.getCurrFormatTime("yyyyMM");
    private static final String CACHE_KEY = "log_record" + TIME;

    public static List<String> getRecord() {
        String result = HawkUtil.get(CACHE_KEY);
        if (ZMStringUtil.isEmpty(result)) {
            // Returns null, not an empty list, when nothing is stored for this month.
            return null;
        }
        return GsonUtil.gsonToList(result, String.class);
    }

    public static void addRecord(String content) {
        // Outside debug builds, entries are dropped without touching storage.
        if (!Constants.isDebug) return;
        int maxCount = HawkUtil.getInt(RECORD_LOG_COUNT, count);
        List<String> recordList = getRecord();
        if (CollectionUtil.isEmpty(recordList)) {
            recordList = new ArrayList<>();
        }
        // Trimming happens before the append, so the list settles at maxCount + 1. With the
        // default of 15, a stored list of 16 keeps its last 15 entries and grows back to 16.
        if (recordList.size() > maxCount) {
            recordList = recordList.subList(recordList.size() - maxCount, recordList.size());
        }
        recordList.add(content);
        if (CollectionUtil.isEmpty(recordList)) {
            return;
        }
        //使用Gson序列化数据
        Gson gson = new Gson();
        String jsonRecord = gson.toJson(recordList);
        //保存数据
        HawkUtil.put(CACHE_KEY, jsonRecord);
    }

    /**
     * Removes only the current month's key; entries stored under earlier months' keys remain.
     */
    public static void clearRecord() {
        HawkUtil.delete(CACHE_KEY);
    }
}
