/*
 * Daily question summary: correct rate held as text, library id, check-in days and answer
 * situations.
 */
package com.zennotro.doctor.entity.question;

import java.util.List;

public class OneDayQuestionBean {
    public String correctRate;
    public String libraryId;
    public int checkInDays;
    public List<AnswerSituationBean> answerSituations;
}
