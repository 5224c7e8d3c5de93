/*
 * A user's answer for the question at one position, with its status and the chosen options.
 */
package com.zennotro.doctor.entity.question;

import java.util.List;

public class UserAnswer {
    public int pos;
    public int status;
    public List<AnswerOption> userAnswer;

    public UserAnswer(int pos, int status, List<AnswerOption> userAnswer) {
        this.pos = pos;
        this.status = status;
        this.userAnswer = userAnswer;
    }
}
