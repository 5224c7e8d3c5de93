/*
 * Summarises a patient's training history, turning raw scores, epoch-millisecond timestamp
 * strings, seconds and counts into display text and a grade icon. The date getters fall back to an
 * empty string when the timestamp cannot be parsed.
 */
package com.zennotro.doctor.entity.inquiry;

import com.zennotro.doctor.R;
import com.zennotro.doctor.util.ScoreUtils;
import com.zennotro.doctor.util.TimeUtil;

import java.io.Serializable;

public class TrainRecordBean implements Serializable {

    public String id;
    public String creationTime;
    public int totalScore;
    public int trainCnt;
    public int userScore;
    public String bestTrainTime;
    public int recordStatus;
    public int patientStatus;
    public int civilTime;
    public String patientId;
    public String patientName;
    public String patientGender;
    public String age;
    public String symptom;
    public String principal;
    public String note;
    public String patientPath;
    public int cheat;

    public String getUserScore(){
        return ScoreUtils.formattedScore2(userScore);
    }

    public int getScoreGradeImg() {
        // Grades by the share of totalScore earned, in bands from A (0.90 or more) down to F
        // (below 0.50); e.g. 72 of 100 gives 0.72, grade C. With totalScore 0, a nonzero score
        // gives infinity and grade A, and zero gives NaN and grade F.
        double ratio = userScore / (double) totalScore;
        if (ratio >= 0.90) {
            return R.mipmap.icon_train_score_grade_a;
        }
        if (ratio >= 0.80) {
            return R.mipmap.icon_train_score_grade_b;
        }
        if (ratio >= 0.70) {
            return R.mipmap.icon_train_score_grade_c;
        }
        if (ratio >= 0.60) {
            return R.mipmap.icon_train_score_grade_d;
        }
        if (ratio >= 0.50) {
            return R.mipmap.icon_train_score_grade_e;
        }
        return R.mipmap.icon_train_score_grade_f;
    }

    public String getCreationTime(){
        try {
            return TimeUtil.getFormatTimeByMillisecond(Long.parseLong(creationTime), "yyyy-MM-dd HH:mm");
        }catch (Exception e){
            return "";
        }
    }

    public String getBestTrainTime(){
        try {
            return TimeUtil.getFormatTimeByMillisecond(Long.parseLong(bestTrainTime), "yyyy-MM-dd HH:mm");
        }catch (Exception e){
            return "";
        }
    }

    public String getCivilTime(){
        // Zero seconds shows as "--" instead of a formatted duration.
        return civilTime == 0? "--": TimeUtil.calculateMinutesAndSeconds(civilTime);
    }

    public String getTrainCnt(){
        return trainCnt+"次";
    }

    /**
     * The count is appended in full-width brackets only when nonzero, e.g. name + "记录（3次）" for
     * three.
     */
    public String getTrainCntStr(String name) {
        if (trainCnt == 0) {
            return name + "记录";
        }else{
            return name + "记录（" + trainCnt + "次）";
        }
    }
}
