/*
 * Serializable record of one history-taking case: the patient profile, case text, diagnosis
 * sections, training and exam counts, and supportType, which decides whether the case can be
 * trained, examined or both. Helper getters turn nullable counts into 0 and the gender code into
 * display text.
 */
package com.zennotro.doctor.entity.inquiry;

import java.io.Serializable;

public class HistoryTakingBean implements Serializable {
    public String id;
    public String path; //封面图
    public String picture;
    public String profession; //职业
    public String name;
    public String illness;
    public Integer gender; // 性别 1男 2女
    public String age;
    public String correlation; //相关病史
    public Integer status;
    public String updateTime;//更新时间
    public Integer trainCnt; //针对当前疾病的总训练数
    public Integer process; //针对当前疾病的进度条
    public Integer collectId;
    public boolean isTraining;

    public String systemName;
    /**
     * 1:训 ，2考，3训考
     */
    public int supportType = 3;
    public int type;
    /**
     * 科别ID
     */
    public String departmentId;
    /**
     * 科别
     */
    public String department;
    public String examId;
    public Integer examCnt;
    public String hospitalTime;

    public int practiceCount;

    public String digest;

    public int belong;
    public String patientState;
    public String systemId;
    public String nativePlace;
    public String marriage;
    public String nation;
    public String urgency;
    public String unit;
    public String trainId;
    public String relation;
    public String reliable;
    public String hospitalWay;
    public String culture;
    public String physical;
    public String personality;
    public String illnessId;

    public Integer mainOrgId;

    //病人症状
    public String symptom;

    public String symptomId;

    public String principal;

    public String presentIllness;

    public String accompanySymptom;

    /**
     * Each diagnosis and plan section holds its text together with an integer id in
     * HistoryTakingContent.
     */
    public HistoryTakingContent identifyDiagnose;

    public HistoryTakingContent initialDiagnose;

    public HistoryTakingContent diagnoseAccord;

    public HistoryTakingContent furtherStudy;

    public HistoryTakingContent curePlan;

    public String assistInspect;

    public String nursingDiagnosis;
    public String nursingGoals;
    public String nursingIntervention;


    public String voice;

    /**
     * Only code 1 gives "男"; any other value, including null, gives "女".
     */
    public String getGender() {
        if (gender != null && gender == 1) {
            return "男";
        }
        return "女";
    }

    /**
     * A null count reads as 0; getExamCount does the same for examCnt.
     */
    public int getTrainCount() {
        if (trainCnt == null) {
            return 0;
        }
        return trainCnt;
    }

    public int getExamCount() {
        if (examCnt == null) {
            return 0;
        }
        return examCnt;
    }

    /**
     * Codes 1 and 3 allow training, and codes 2 and 3 allow exams. With the default of 3, both
     * canTrain and canExam return true unless supportType is set otherwise.
     */
    public boolean canTrain() {
        return supportType == 1 || supportType == 3;
    }

    public boolean canExam() {
        return supportType == 2 || supportType == 3;
    }

    public static class HistoryTakingContent {
        public String content;
        public Integer id;
    }
}
