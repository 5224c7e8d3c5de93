/*
 * Keeps one process-wide, in-memory list of log strings behind a lazily created singleton. Entries
 * are appended only while Constants.isDebug is true. The slide and anatomy variants also echo each
 * entry through LogUtil.e and add a fixed prefix before storing it.
 */
package com.zennotro.doctor.commons;

import com.zennotro.doctor.util.LogUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LogHelper {

    private static volatile LogHelper instance;
    /**
     * The list is copy-on-write, so a caller iterating the result of getRecord sees a fixed
     * snapshot and gets no ConcurrentModificationException while another thread appends.
     */
    private final List<String> list = new CopyOnWriteArrayList<>();

    public static synchronized LogHelper getInstance() {
        if (instance == null) {
            instance = new LogHelper();
        }
        return instance;
    }

    /**
     * Returns the live list, not a copy, so later additions and clearRecord show through it.
     */
    public List<String> getRecord() {
        return list;
    }

    public void addRecord(String record) {
        if (!Constants.isDebug)
            return;
        list.add(record);
    }

    public void addAiRecord(String entry) {
        if (!Constants.isDebug)
            return;
        list.add(entry);
    }

    public void addSlideRecord(String entry) {
        if (!Constants.isDebug)
            return;
        LogUtil.e("请求--data==" + entry);
        entry = "标本日志==>" + entry;
        list.add(entry);
    }

    public void addAnatomyLog(String entry) {
        if (!Constants.isDebug)
            return;
        LogUtil.e("请求-3D解剖==>" + entry);
        entry = "3D解剖==>" + entry;
        list.add(entry);
    }

    /**
     * Clears the list whatever the debug flag says, unlike the add methods.
     */
    public void clearRecord() {
        list.clear();
    }
}
