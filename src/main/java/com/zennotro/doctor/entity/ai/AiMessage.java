/*
 * Holds one streamed AI reply chunk: AiChatBean.copy appends result to its content and takes id,
 * sessionId and questionId from it.
 */
package com.zennotro.doctor.entity.ai;

public class AiMessage {

    public String id;
    public String result;
    public UsageBean usage;
    public String sessionId;
    public String sessionIdStr;
    public String logId;
    public String questionId;

    public static class UsageBean {

        public String promptTokens;
        public String completionTokens;
        public String total;
    }
}
