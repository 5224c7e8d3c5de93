/*
 * Daily-practice fetch result: library info, correct rate and check-in days. Questions come both
 * as full QuestionBean objects and as compact AnswerSituationBean status rows.
 */
package com.zennotro.doctor.entity.question;

import java.util.List;

/**
 * 每日一练－获取练习题
 */

public class DailyQuestionBean {
    public String dailyId;
    public String correctRate;
    public String libraryName;
    public String libraryId;
    public int checkInDays;
    public List<QuestionBean> answerSituationList;
    public List<AnswerSituationBean> answerSituations;

}
