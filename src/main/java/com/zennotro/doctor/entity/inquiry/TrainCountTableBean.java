/*
 * Flattens one TrainCountStatisticsBean into a table row: times takes the attempt number, and the
 * five score columns take the user scores of assessment items 1 to 5. Rows compare by times, in
 * ascending order.
 */
package com.zennotro.doctor.entity.inquiry;

import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ScoreUtils;

import java.io.Serializable;

public class TrainCountTableBean implements Serializable, Comparable<TrainCountTableBean> {
    public int score1;
    public int score2;
    public int score3;
    public int score4;
    public int score5;
    public int times;

    public TrainCountTableBean(TrainCountStatisticsBean bean) {
        // A null bean or an empty analyseList leaves times and every score at 0.
        if (bean == null || CollectionUtil.isEmpty(bean.analyseList)) {
            return;
        }
        times = bean.cnt;
        // assessmentItemId -> score column mapping
        for (TrainCountStatisticsBean.AnalyseBean a : bean.analyseList) {
            // Ids are reordered into columns; for example, item 2 fills score1 and item 1 fills
            // score5. Other ids are skipped, and a repeated id keeps the last score seen.
            switch (a.assessmentItemId) {
                case 1:
                    score5 = a.userScore;
                    break;
                case 2:
                    score1 = a.userScore;
                    break;
                case 3:
                    score2 = a.userScore;
                    break;
                case 4:
                    score4 = a.userScore;
                    break;
                case 5:
                    score3 = a.userScore;
                    break;

            }
        }

    }


    public String getUserScore(int score) {
        return ScoreUtils.formattedScore3(score);
    }

    @Override
    public int compareTo(TrainCountTableBean o) {
        return times - o.times;
    }
}
