/*
 * A question tag with an on/off status and its linked libraries. getLibName renders the libraries
 * as one line that starts with "关联题库：" followed by the library names.
 */
package com.zennotro.doctor.entity.question;

import com.zennotro.doctor.util.CollectionUtil;

import java.io.Serializable;
import java.util.List;

public class QuestionTagBean implements Serializable {
    public int tagId;
    public String tagName;
    public boolean status;
    public List<QuestionLib> questionList;

    public String getLibName() {
        StringBuilder sb = new StringBuilder("关联题库：");
        // Each name is followed by "、", and the trailing one is trimmed afterwards. ["A","B"]
        // yields "关联题库：A、B", while a null or empty list yields just the prefix.
        if (CollectionUtil.isNotEmpty(questionList)) {
            for (int i = 0; i < questionList.size(); i++) {
                sb.append(questionList.get(i).questionName).append("、");
            }
        }
        String str = sb.toString();
        if (str.endsWith("、")) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    public static class QuestionLib {
        public String questionId;
        public String questionName;
    }
}
