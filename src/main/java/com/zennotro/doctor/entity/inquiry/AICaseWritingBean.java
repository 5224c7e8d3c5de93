/*
 * Holds the six written sections of one training's case, keyed by trainId, and hands them out by
 * field getter or by section title. Each getter turns a null or empty section into an empty
 * string, so callers can show it directly.
 */
package com.zennotro.doctor.entity.inquiry;

import com.zennotro.doctor.util.ZMStringUtil;

import java.io.Serializable;

public class AICaseWritingBean implements Serializable {
    public String trainId;
    public String principal;
    public String presentIllness;
    public String correlation;
    public String initialDiagnose;
    public String identifyDiagnose;
    public String curePlan;


    /**
     * Looks a section up by its exact title; for example, "现病史" yields presentIllness, and an
     * empty or unmatched title yields "". It reads the fields directly rather than through the
     * getters, so a null section comes back as null.
     */
    public String getCurrContent(String title) {
        if (ZMStringUtil.isEmpty(title)) {
            return "";
        }
        String content = "";
        switch (title) {
            case "病人主诉":
                content = principal;
                break;
            case "现病史":
                content = presentIllness;
                break;
            case "相关病史":
                content = correlation;
                break;
            case "初步诊断疾病":
                content = initialDiagnose;
                break;
            case "鉴别诊断疾病":
                content = identifyDiagnose;
                break;
            case "治疗计划":
                content = curePlan;
                break;
        }
        return content;
    }

    public String getPrincipal() {
        if (ZMStringUtil.isEmpty(principal)) {
            return "";
        }
        return principal;
    }

    public String getPresentIllness() {
        if (ZMStringUtil.isEmpty(presentIllness)) {
            return "";
        }
        return presentIllness;
    }

    public String getCorrelation() {
        if (ZMStringUtil.isEmpty(correlation)) {
            return "";
        }
        return correlation;
    }

    public String getInitialDiagnose() {
        if (ZMStringUtil.isEmpty(initialDiagnose)) {
            return "";
        }
        return initialDiagnose;
    }

    public String getIdentifyDiagnose() {
        if (ZMStringUtil.isEmpty(identifyDiagnose)) {
            return "";
        }
        return identifyDiagnose;
    }

    public String getCurePlan() {
        if (ZMStringUtil.isEmpty(curePlan)) {
            return "";
        }
        return curePlan;
    }
}
