/*
 * One selectable option of a question, identified by its index, with content, an image and answer
 * text.
 */
package com.zennotro.doctor.entity.question;

import com.zennotro.doctor.util.ZMStringUtil;

public class QuestionOption {
    public int id;
    public String index;//题目序号
    //选项的题目
    public String content;
    public String image;
    //选项的答案
    public String answer;

    public QuestionOption(String index) {
        this.index = index;
    }

    public QuestionOption(String index, String content) {
        this.index = index;
        this.content = content;
    }

    public String getAnswer() {
        // An empty answer returns a single space rather than "". AnswerOption.getAnswerContent
        // reads that exact single space back as "".
        if (ZMStringUtil.isEmpty(answer)) {
            return " ";
        }
        return answer;
    }
}
