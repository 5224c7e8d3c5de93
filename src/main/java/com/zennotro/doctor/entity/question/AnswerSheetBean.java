/*
 * One cell of the answer sheet: a question's position, answer status, collected flag and score. A
 * cell is built either from a QuestionBean or from a bare position and status. AnswerExamSheetBean
 * groups these cells and sums their score.
 */
package com.zennotro.doctor.entity.question;

import java.util.List;

/**
 * Description ：答题卡—题型分类
 */

public class AnswerSheetBean {
    public String name;
    public int doStatus;
    public int pos;
    public boolean isChoice;
    public String questionId;
    public boolean collected;
    public String option;
    public String type;
    public String alias;
    public double score;
    public List<AnswerOption> userAnswer;

    public AnswerSheetBean(int pos, QuestionBean bean) {
        this.pos = pos;
        // Status 0 maps to 1, the unanswered state in the 1/2/3 scheme, so a question with no
        // status set still shows as not answered.
        this.doStatus = bean.status == 0 ? 1 : bean.status;
        this.collected = bean.collected;
        this.questionId = bean.getQuestionId();
        this.alias = bean.alias;
        this.score = bean.score;
    }

    public AnswerSheetBean(int pos, int status) {
        this.pos = pos;
        this.doStatus = status;
    }

    public AnswerSheetBean(int pos, boolean collect) {
        this.pos = pos;
        this.collected = collect;
        // Collection-only cells default to status 1, unanswered.
        this.doStatus = 1;
    }

    /**
     * Copies only position, question id and status. Name, collected, score, alias and the user
     * answers keep their current values.
     */
    public void copy(AnswerSheetBean data) {
        pos = data.pos;
        questionId = data.questionId;
        doStatus = data.doStatus;
    }

    public void setChoice(boolean choice) {
        isChoice = choice;
    }
}
