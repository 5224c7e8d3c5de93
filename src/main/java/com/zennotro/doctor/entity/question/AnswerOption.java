/*
 * Holds one user answer, which carries free text, an option id, or both. The getter normalises
 * blank text for display.
 */
package com.zennotro.doctor.entity.question;

import com.zennotro.doctor.util.ZMStringUtil;

import java.io.Serializable;

/**
 * 用户答案
 */

public class AnswerOption implements Serializable {
    public String answerContent;
    public Integer optionId;
    public Integer id;

    public AnswerOption(String answerContent) {
        this.answerContent = answerContent;
    }

    public AnswerOption(String answerContent, Integer optionId) {
        this.answerContent = answerContent;
        this.optionId = optionId;
    }

    public AnswerOption(int optionId) {
        this.optionId = optionId;
    }

    public String getAnswerContent() {
        // Anything ZMStringUtil.isEmpty rejects, and text that is exactly one space, reads as "".
        // Other whitespace, such as two spaces, is returned unchanged.
        if (ZMStringUtil.isEmpty(answerContent) || " ".equals(answerContent)) {
            return "";
        }
        return answerContent;
    }
}
