/*
 * Keeps per-courseware playback and learning positions in Hawk storage, keyed by a fixed prefix
 * plus the courseware id. Play progress is always overwritten, while learn progress is only ever
 * raised; both read back 0 when nothing is stored.
 */
package com.zennotro.doctor.manage;

import com.zennotro.doctor.util.HawkUtil;

/**
 * @description：课程学习帮助类
 */
public class CourseStudyHelper {

    /**
     * 播放进度
     */
    public static void savePlayProgress(String id, long time) {
        HawkUtil.putLong(playProgressKey(id), time);
    }

    public static long getPlayProgress(String id) {
        return HawkUtil.getLong(playProgressKey(id), 0);
    }

    /**
     * 学习进度
     */
    public static void saveLearnProgress(String id, long time) {
        // Keeps the highest value seen: with 120 stored, saving 90 is ignored and saving 150
        // replaces it.
        if (HawkUtil.getLong(learnProgressKey(id)) > time) return;
        HawkUtil.putLong(learnProgressKey(id), time);
    }

    public static long getLearnProgress(String id) {
        return HawkUtil.getLong(learnProgressKey(id), 0);
    }


    public static String playProgressKey(String id) {
        // The two prefixes keep play and learn entries for the same id under separate keys.
        return VIDEO_PLAY_PROGRESS + id;
    }

    public static String learnProgressKey(String id) {
        return VIDEO_LEARN_PROGRESS + id;
    }

    private final static String VIDEO_PLAY_PROGRESS = "play_progress_";

    private final static String VIDEO_LEARN_PROGRESS = "learn_progress_";

}
