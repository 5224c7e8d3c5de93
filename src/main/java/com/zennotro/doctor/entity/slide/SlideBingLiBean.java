/*
 * Holds a titled case with its list of questions; each question only stores its isShowAnswer flag,
 * and nothing here changes it.
 */
package com.zennotro.doctor.entity.slide;

import java.util.List;

public class SlideBingLiBean {

    public String id;
    public String title;
    public String content;
    public List<QuestionData> questionData;

    public static class QuestionData {
        public String id;
        public boolean isShowAnswer;
        public String title;
        public String name;
    }

}
