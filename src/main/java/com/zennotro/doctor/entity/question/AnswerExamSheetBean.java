/*
 * Groups answer-sheet cells under one alias for a sectioned exam sheet. It sums the cells' scores
 * on demand and resolves the alias to a display name through ExamHelper.
 */
package com.zennotro.doctor.entity.question;

import com.zennotro.doctor.manage.ExamHelper;

import java.util.List;

/**
 * Description ：组卷模式国考模拟答题卡分类
 */
public class AnswerExamSheetBean {
    public String alias;
    public String name;
    public String type;
    public int pos;
    public List<AnswerSheetBean> sheetBean;
    public double totalScore;

    public AnswerExamSheetBean(String alias, List<AnswerSheetBean> sheetBean) {
        this.alias = alias;
        this.sheetBean = sheetBean;
    }

    public double getTotalScore() {
        // Zero marks the total as not yet summed. Once the total is nonzero it is cached, so later
        // changes to sheetBean are not reflected. If every score is 0, the loop reruns on each
        // call.
        if (totalScore == 0) {
            for (int i = 0; i < sheetBean.size(); i++) {
                totalScore += sheetBean.get(i).score;
            }
        }
        return totalScore;
    }

    public String getAliasName() {
        return ExamHelper.getAliasName(this.alias);
    }
}
