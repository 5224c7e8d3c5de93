/*
 * Links a named question point to a video and a time value, along with the question list shown on
 * the answer page.
 */
package com.zennotro.doctor.entity.home;

import com.zennotro.doctor.entity.question.QuestionBean;

import java.io.Serializable;
import java.util.List;

public class VirtualVideoQuestionBean  implements Serializable{

    public String id;
    public String videoId;
    public String name;
    public long time;

    //答题页面显示
    public List<QuestionBean> answerSituationList;


}
