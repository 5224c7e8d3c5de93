/*
 * Serializable user statistics for inquiry training and exams, whose getters return labeled
 * display text instead of raw numbers.
 */
package com.zennotro.doctor.entity.inquiry;

import com.zennotro.doctor.util.TimeUtil;

import java.io.Serializable;

public class InquiryUserInfoBean implements Serializable {
    public String userId;
    public String name;
    public String gender;
    public String path;
    public String registerTime;
    public int patientCount;
    public int trainTotal;
    public long trainTotalTime;
    public int examPatientCount;
    public int examTotal;
    public long examTotalTime;
    public String totalTime;

    public String getPatientCount() {
        return "病例：" + patientCount + "个";
    }
    public String getTrainTotal() {
        return "训练：" + trainTotal + "次";
    }
    /**
     * Both duration getters pass the raw long to TimeUtil.formatTimeS3 and add the duration label
     * in front.
     */
    public String getTrainTotalTime() {
        return "时长：" + TimeUtil.formatTimeS3(trainTotalTime);
    }
    public String getExamPatientCount() {
        return "病例：" + examPatientCount + "个";
    }
    public String getExamTotal() {
        return "考核：" + examTotal + "次";
    }
    public String getExamTotalTime() {
        return "时长：" + TimeUtil.formatTimeS3(examTotalTime);
    }

    /**
     * Parses registerTime as a millisecond value and shows it as yyyy-MM-dd; a null or non-numeric
     * value, or any failure while formatting, shows "-".
     */
    public String getRegisterTime() {
        try {
            return TimeUtil.getFormatTimeByMillisecond(Long.parseLong(registerTime),"yyyy-MM-dd");
        } catch (Exception e) {
            return "-";
        }
    }
}
