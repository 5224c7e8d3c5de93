/*
 * One training attempt's statistics: the attempt number cnt, time used, strongest and weakest
 * items, a per-item analyseList and the user's score, with getters that format these for display.
 * compareTo orders attempts by cnt, and TrainCountTableBean reads cnt and analyseList to build a
 * table row.
 */
package com.zennotro.doctor.entity.inquiry;

import com.zennotro.doctor.util.ScoreUtils;
import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.io.Serializable;
import java.util.List;

public class TrainCountStatisticsBean implements Serializable , Comparable<TrainCountStatisticsBean>{
    public Integer ranking;
    public int cnt;
    public String note;
    public String startTime;
    public int civilTime;
    public String lowestWeight;
    public String highestWeight;
    public List<AnalyseBean> analyseList;
    public String id;
    public int userScore;
    public boolean isExpand = true;

    public String getCivilTime() {
        return TimeUtil.calculateMinutesAndSeconds(civilTime);
    }

    /**
     * startTime holds milliseconds as text; anything that fails to parse or format shows "-".
     */
    public String getStartTime() {
        try {
            return TimeUtil.getFormatTimeByMillisecond(Long.parseLong(startTime), "yyyy-MM-dd HH:mm");
        } catch (Exception e) {
            return "-";
        }
    }

    /**
     * Replaces "病例撰写" with "病历撰写" and stores the result back in the field, so the rewrite
     * persists; getLowestWeight does the same.
     */
    public String getHighestWeight() {
        if (ZMStringUtil.isNotEmpty(highestWeight)&&highestWeight.contains("病例撰写")) {
            highestWeight=highestWeight.replace("病例撰写","病历撰写");
        }
        return highestWeight;
    }

    public String getLowestWeight() {
        if (ZMStringUtil.isNotEmpty(lowestWeight)&&lowestWeight.contains("病例撰写")) {
            lowestWeight=lowestWeight.replace("病例撰写","病历撰写");
        }
        return lowestWeight;
    }

    public String getUserScore() {
        return ScoreUtils.formattedScore3(userScore);
    }

    public boolean isExpand() {
        return isExpand;
    }

    public String getCnt() {
        return cnt + "";
    }

    public static class AnalyseBean {
        public int score;
        public int userScore;
        public Integer assessmentItemId;
        public String assessmentItemName;
        public int weight;

        /**
         * Converts the weight to a fraction; for example, 25 becomes 0.25.
         */
        public float getFloatWeight() {
            return weight / 100f;
        }
    }

    @Override
    public int compareTo(TrainCountStatisticsBean o) {
        // Ascending by attempt number.
        return this.cnt - o.cnt;
    }
}
