/*
 * Submission payload for one daily-practice answer. The chosen options are serialised to a JSON
 * string through GsonUtil, and the caller's type is stored as status.
 */
package com.zennotro.doctor.entity.question;

import com.zennotro.doctor.util.GsonUtil;

import java.util.List;

/**
 * 每日一练－答案
 */

public class DailyQuestionAnswerBean {
    public String questionId;
    public String answer;
    public int status;

    public DailyQuestionAnswerBean(String questionId, List<AnswerOption> options, int type) {
        this.questionId = questionId;
        this.answer = GsonUtil.gsonString(options);
        this.status = type;
    }
}
