/*
 * Sample entry from the case-writing library, whose getters prefix the question and answer labels.
 */
package com.zennotro.doctor.entity.inquiry;

import com.zennotro.doctor.util.ZMStringUtil;

import java.io.Serializable;

/**
 * 训练后，查看病历书写示例库
 */
public class TrainCaseWritingSampleBean implements Serializable {
    public String category;
    public String content;
    public String evaluation;
    public String standard;
    public Integer score;
    public Integer id;
    public String patientId;
    public String classify;
    public String structure;
    public String sequence;

    public String getContent() {
        if (ZMStringUtil.isEmpty(content)) {
            return "标准问题：";
        }
        return "标准问题：" + content;
    }

    /**
     * When evaluation is empty, standard is returned as is, without the answer label; getContent,
     * by contrast, keeps its question label even for empty content.
     */
    public String getEvaluation() {
        if (ZMStringUtil.isEmpty(evaluation)) {
            return standard;
        }
        return "标准答案：" + evaluation;
    }
}
