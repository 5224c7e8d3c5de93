/*
 * A node in a question library's chapter tree. It holds a child list, a parent back-reference,
 * question and answer counts, and check/open UI flags.
 */
package com.zennotro.doctor.entity.question;

import java.io.Serializable;
import java.util.List;

public class QuestionChapterBean implements Serializable {
    public String id;
    public String pid;
    public String name;
    public int questionCount;
    public int answerCount;
    public boolean isCheck;
    public boolean isOpen;

    public QuestionChapterBean parent;

    public List<QuestionChapterBean> list;

    public QuestionChapterBean(String name, int questionCount) {
        this.name = name;
        this.questionCount = questionCount;
    }
}
