/*
 * Keeps the search history as a JSON list of strings under one Hawk key, which is read and
 * rewritten whole on each change.
 */
package com.zennotro.doctor.manage;

import com.google.gson.Gson;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.GsonUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchHelper {

    private static final String SHARE_KEY_SEARCH_RECORD = "search_record";

    /**
     * Returns null, not an empty list, when nothing has been stored.
     */
    public static List<String> getSearchRecord() {
        String jsonStr = (String) HawkUtil.get(SHARE_KEY_SEARCH_RECORD);
        if (ZMStringUtil.isEmpty(jsonStr)) return null;
        return GsonUtil.gsonToList(jsonStr, String.class);
    }

    //存储相应的内容
    public static List<String> addSearchRecord(String str) {
        // A new term goes to the front, so adding "c" to [b, a] gives [c, b, a]. A term already
        // present leaves the order unchanged rather than moving up. The list is saved again either
        // way and returned.
        List<String> recordList = getSearchRecord();
        boolean isRepeat = false;

        if (!CollectionUtil.isEmpty(recordList)) {
            for (String item : recordList) {
                if (str.equals(item)) {
                    isRepeat = true;
                    break;
                }
            }
        } else {
            recordList = new ArrayList<>();
        }

        if (!isRepeat) {
            recordList.add(0, str);
        }

        HawkUtil.put(SHARE_KEY_SEARCH_RECORD, new Gson().toJson(recordList));
        return recordList;
    }

    public static void clearSearchRecord() {
        HawkUtil.delete(SHARE_KEY_SEARCH_RECORD);
    }
}
