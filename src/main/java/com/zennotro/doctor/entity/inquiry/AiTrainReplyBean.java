/*
 * Server reply for one message in an AI inquiry training, with optional feedback; AiTrainBean
 * copies these fields into a chat row.
 */
package com.zennotro.doctor.entity.inquiry;

import java.io.Serializable;

/**
 * <p>Title: AiTrainReplyBean</p>
 * <p>Description: 智能问询相应实体类
 */

public class AiTrainReplyBean implements Serializable {


    public Feedback feedback;
    /**
     * 刷新回复次数
     */
    public Integer replyCnt;

    public String id;
    public String trainId;
    //userId = 0 AI
    public String userId;
    public String prevId;
    public String headPath;
    public String content;
    public String contentAudio;
    public String creationTime;
    public Integer status;

    /**
     * Feedback on a reply; copyAIMsg takes satisfaction as the row's like value and id as its
     * feedbackId.
     */
    public static class Feedback {

        public String creationTime;
        public String id;
        public String userId;
        public String reason;
        public Integer satisfaction;
        public Integer source;
        public Integer type;
        public String sourceId;
    }
}
