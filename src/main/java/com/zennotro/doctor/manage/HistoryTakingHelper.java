/*
 * Holds lists in one shared in-memory instance: outline lists split by patient sex, a skill list,
 * and filter lists for system, department, disease, symptom and clinical manifestation. Callers
 * store lists through the setters and read them back later through getInstance. Getters return the
 * stored list objects themselves, so changes made by one caller are seen by every other. The
 * status and time-range filter lists have no setters and are built when first needed, from fixed
 * entries.
 */
package com.zennotro.doctor.manage;

import com.zennotro.doctor.entity.inquiry.InquiryFilterBean;
import com.zennotro.doctor.entity.inquiry.TrainOutlineBean;
import com.zennotro.doctor.entity.inquiry.TrainSkillBean;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class HistoryTakingHelper {

    private static HistoryTakingHelper instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards; all data
     * lives only in that object's fields.
     */
    public static HistoryTakingHelper getInstance() {
        if (instance == null) {
            instance = new HistoryTakingHelper();
        }
        return instance;
    }

    private List<TrainOutlineBean> boyOutlineList;
    private List<TrainOutlineBean> girlOutlineList;

    public void setBoyOutlineList(List<TrainOutlineBean> boyOutlineList) {
        this.boyOutlineList = boyOutlineList;
    }

    public void setGirlOutlineList(List<TrainOutlineBean> girlOutlineList) {
        this.girlOutlineList = girlOutlineList;
    }


    /**
     * Only the exact string "男" selects the boy list; any other value, including null, stores into
     * the girl list.
     */
    public void setOutlineList(List<TrainOutlineBean> outlineList, String patientSex) {
        if ("男".equals(patientSex)) {
            setBoyOutlineList(outlineList);
        } else {
            setGirlOutlineList(outlineList);
        }
    }

    /**
     * Uses the same test as setOutlineList, so a list is read back with the patientSex it was
     * stored under. Returns null if the matching setter was never called.
     */
    public List<TrainOutlineBean> getOutlineList(String patientSex) {
        if ("男".equals(patientSex)) {
            return boyOutlineList;
        } else {
            return girlOutlineList;
        }
    }


    /**
     * 所有技能的列表
     */
    private List<TrainSkillBean> skillList;

    public void setSkillList(List<TrainSkillBean> skillList) {
        this.skillList = skillList;
    }

    public List<TrainSkillBean> getSkillList() {
        return skillList;
    }




    /**
     * 全部系统
     */
    private List<InquiryFilterBean> systemList;

    public List<InquiryFilterBean> getSystemList() {
        return systemList;
    }

    public void setSystemList(List<InquiryFilterBean> systemList) {
        this.systemList = systemList;
    }

    /**
     * 科目
     */
    private List<InquiryFilterBean> departmentList;

    public List<InquiryFilterBean> getDepartmentList() {
        return departmentList;
    }

    public void setDepartmentList(List<InquiryFilterBean> departmentList) {
        this.departmentList = departmentList;
    }

    /**
     * 疾病
     */
    private List<InquiryFilterBean> diseaseList;

    public List<InquiryFilterBean> getDiseaseList() {
        return diseaseList;
    }

    public void setDiseaseList(List<InquiryFilterBean> diseaseList) {
        this.diseaseList = diseaseList;
    }

    /**
     * 症状
     */
    private List<InquiryFilterBean> symptomList;

    public List<InquiryFilterBean> getSymptomList() {
        return symptomList;
    }

    public void setSymptomList(List<InquiryFilterBean> symptomList) {
        this.symptomList = symptomList;
    }


    /**
     * 临床表现
     */
    private List<InquiryFilterBean> diseaseProList;

    public List<InquiryFilterBean> getDiseaseProList() {
        return diseaseProList;
    }

    public void setDiseaseProList(List<InquiryFilterBean> diseaseProList) {
        this.diseaseProList = diseaseProList;
    }


    /**
     * Status filter entries, built lazily by getStatusList.
     */
    private List<InquiryFilterBean> statusList;

    public List<InquiryFilterBean> getStatusList() {
        // Rebuilt whenever the list is null or empty. A caller that clears the returned list
        // therefore gets a fresh list with the four default entries on the next call.
        if (CollectionUtil.isEmpty(statusList)) {
            statusList = new ArrayList<>();
            // Each entry pairs an id with a label and filter kind 1; the "999" entry, labelled 全部,
            // comes first.
            statusList.add(new InquiryFilterBean("999", "全部", 1));
            statusList.add(new InquiryFilterBean("1", "已完成", 1));
            statusList.add(new InquiryFilterBean("0", "未完成", 1));
            statusList.add(new InquiryFilterBean("2", "未开始", 1));
        }
        return statusList;
    }


    /**
     * 时间范围筛选项
     */
    private List<InquiryFilterBean> dataList;

    public List<InquiryFilterBean> getDataList() {
        // Same lazy rule as getStatusList. The seven time-range entries use ids "0" to "6" and
        // filter kind 2.
        if (CollectionUtil.isEmpty(dataList)) {
            dataList = new ArrayList<>();
            dataList.add(new InquiryFilterBean("0", "全部时间", 2));
            dataList.add(new InquiryFilterBean("1", "今天", 2));
            dataList.add(new InquiryFilterBean("2", "近3天", 2));
            dataList.add(new InquiryFilterBean("3", "近7天", 2));
            dataList.add(new InquiryFilterBean("4", "近15天", 2));
            dataList.add(new InquiryFilterBean("5", "近30天", 2));
            dataList.add(new InquiryFilterBean("6", "近60天", 2));
        }
        return dataList;
    }
}
