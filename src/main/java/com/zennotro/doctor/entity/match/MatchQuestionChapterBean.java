/*
 * A question chapter entry linked to its parent by pid, with an order, a check flag, and question
 * and answer counts.
 */
package com.zennotro.doctor.entity.match;

import java.io.Serializable;

public class MatchQuestionChapterBean implements Serializable {
    public String id;
    public String pid;
    public String name;
    public boolean isCheck;
    public Integer sequence;
    public int questionCount;
    public int answerCount;
}
