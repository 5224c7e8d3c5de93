package com.zennotro.doctor.entity.question;

import java.io.Serializable;

/**
 * 答题卡
 */
public class AnswerSituationBean implements Serializable {
    //是否收藏
    public boolean collected;

    //答题状态 1.未作答  2.错误 3.正确
    public int status;

    /**
     * The QuestionBean constructor copies this into both questionId and id_topicId.
     */
    public String questionId;
    //试题类型 单选 多选等
    public String alias;
}
