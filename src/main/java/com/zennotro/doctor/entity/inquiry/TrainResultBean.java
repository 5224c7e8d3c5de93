/*
 * Holds the scored outcome of one session and turns it into display values: formatted totals, the
 * top-weighted item names and radar chart entries. analyseList drives most of it: getAnalyseResult
 * splits its scores into askScore and writeScore, which stay 0 until that method runs, so it must
 * be called before getAskScore or getWriteScore show real values. The nested classes are
 * per-section rows, each with formatted scores and an expand flag that starts true.
 */
package com.zennotro.doctor.entity.inquiry;

import com.github.mikephil.charting.data.RadarEntry;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ScoreUtils;
import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 训练结果 Bean
 */
public class TrainResultBean implements Serializable {

    public int userScore;
    public int civilTime;
    /**
     * Filled only by getAnalyseResult; read before that it is 0.
     */
    public int askScore = 0;
    public int writeScore = 0;
    public ArrayList<AnalyseBean> analyseList;
    public ArrayList<MedicalWriteBean> medicalWriteList;
    public ArrayList<InquirySkillBean> inquirySkillList;
    public ArrayList<PatientSystemBean> patientSystemList;
    public ArrayList<InquiryRecordBean> inquiryRecordList;

    public String getUserScore(){
        return ScoreUtils.formattedScore2(userScore);
    }

    public String getAskScore(){
        return ScoreUtils.formattedScore2(askScore);
    }

    public String getWriteScore() {
        return ScoreUtils.formattedScore2(writeScore);
    }

    public String getCivilTime() {
        return TimeUtil.calculateMinutesAndSeconds(civilTime);
    }

    /**
     * Also fills writeScore and askScore as a side effect. askScore is summed afresh on each
     * call.
     */
    public String getAnalyseResult() {
        StringBuilder builder = new StringBuilder();
        if (CollectionUtil.isNotEmpty(analyseList)) {
            int maxWeight = 0;
            askScore = 0;
            for (AnalyseBean analyseBean : analyseList) {
                // Compared with the normalised name, so items sent as "病例撰写" also count as the
                // write-up score; every other item adds to askScore. If several items match, the
                // last one wins.
                if ("病历撰写".equals(analyseBean.getAssessmentItemName())) {
                    writeScore = analyseBean.userScore;
                }else {
                    askScore += analyseBean.userScore;
                }
                if (analyseBean.weight > maxWeight) {
                    maxWeight = analyseBean.weight;
                }
            }
            // Second pass lists every item tied at the top weight; e.g. weights 30, 40, 40 give
            // both 40s' names separated by a comma. If all weights are 0 nothing is listed, and a
            // null or empty list yields "-".
            for (AnalyseBean analyseBean : analyseList) {
                if (analyseBean.weight == maxWeight && analyseBean.weight > 0) {
                    builder.append(analyseBean.getAssessmentItemName()).append(",");
                }
            }
        }
        String resultText = builder.toString();
        // The substring drops the trailing comma the loop leaves.
        return ZMStringUtil.isEmpty(resultText) ? "-" : resultText.substring(0, resultText.length() - 1);
    }

    public List<RadarEntry> getRadarChartData() {
        List<RadarEntry> result = new ArrayList<>();
        // Each entry's value is the weight as a fraction of 100, with the AnalyseBean attached as
        // the entry's data object; analyseList must be non-null here.
        for (AnalyseBean analyseBean : analyseList) {
            result.add(new RadarEntry(analyseBean.getFloatWeight(), analyseBean));
        }
        return result;
    }

    public String getXValueName(int index) {
        // Out-of-range indexes are clamped to the first or last item; e.g. index 7 with 5 items
        // returns item 4's name.
        int maxIndex = analyseList.size();
        if (index < 0) {
            index = 0;
        } else if (index >= maxIndex) {
            index = maxIndex - 1;
        }
        return analyseList.get(index).getAssessmentItemName();
    }


    /**
     * 模块卡片内容
     */
    public static class AnalyseBean {
        public int userScore;
        public int score;
        public int weight;
        public String assessmentItemName;
        public Integer assessmentItemId;

        public String getScore(){
            return ScoreUtils.formattedScore3(score);
        }

        public String getUserScore(){
            return ScoreUtils.formattedScore3(userScore);
        }

        public String getWeight(){
            return ScoreUtils.formattedScore3(weight);
        }

        public float getFloatWeight(){
            // e.g. weight 25 becomes 0.25f.
            return weight / 100f;
        }

        public String getAssessmentItemName() {
            // Maps the variant spelling to the one getAnalyseResult tests for, so both are counted
            // as the write-up item.
            return "病例撰写".equals(assessmentItemName) ? "病历撰写" : assessmentItemName;
        }
    }

    /**
     * 病历撰写
     */
    public static class MedicalWriteBean {
        public String content;
        public String record;
        public Integer userScore;
        public Integer score;
        public String explain;
        /**
         * Starts true and changes only through setExpand.
         */
        public boolean isExpand = true;

        public String getContent() {
            return content;
        }

        public String getScore(){
            return ScoreUtils.formattedScore3(score);
        }

        public String getUserScore(){
            return ScoreUtils.formattedScore3(userScore);
        }

        public void setExpand(boolean expand) {
            isExpand = expand;
        }

        public boolean isExpand() {
            return isExpand;
        }

        public String getExplain() {
            return explain;
        }
    }

    /**
     * 问诊技巧
     */
    public static class InquirySkillBean {
        public int assessmentItemId;
        public String content;
        public String evaluation;
        public Integer userScore;
        public Integer score;
        public String explain;
        public boolean isExpand = true;

        public String getScore(){
            return ScoreUtils.formattedScore3(score);
        }

        public String getUserScore(){
            return ScoreUtils.formattedScore3(userScore);
        }

        public void setExpand(boolean expand) {
            isExpand = expand;
        }

        public boolean isExpand() {
            return isExpand;
        }
    }

    /**
     * 系统提问
     */
    public static class PatientSystemBean {
        public int assessmentItemId;
        public String structure;
        public String standard;
        public String classify;
        public String category;
        public Integer score;
        public boolean isExpand = true;

        public String getScore() {
            return ScoreUtils.formattedScore3(score);
        }

        public void setExpand(boolean expand) {
            isExpand = expand;
        }

        public boolean isExpand() {
            return isExpand;
        }
    }

    /**
     * 问诊记录
     */
    public static class InquiryRecordBean implements Serializable {
        /**
         * askContent 我
         * replyContent 患者
         */
        public String askContent;
        public String replyContent;
        public String talkTime;
        public String explain;
        public Integer askId;
        public Integer replyId;
        public Integer assessmentItemId;
        public int userScore;
        /**
         * Unlike the other row classes there is no setter; the public field is changed directly.
         */
        public boolean isExpand = true;

        public String getAskContent() {
            return askContent;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public String getTalkTime() {
            try {
                // talkTime is an epoch-millisecond string shown with seconds; a missing or
                // unparsable value gives "-".
                return TimeUtil.getFormatTimeByMillisecond(Long.parseLong(talkTime), "yyyy-MM-dd HH:mm:ss");
            }catch (Exception e){
                return "-";
            }
        }

        public String getExplain() {
            return explain;
        }

        public String getUserScore(){
            return ScoreUtils.formattedScore3(userScore);
        }

        public boolean isExpand() {
            return isExpand;
        }
    }

}
