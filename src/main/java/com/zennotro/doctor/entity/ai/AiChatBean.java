/*
 * Models one row of the AI chat list: the user's question, an AI answer, a divider or a loading
 * placeholder, and it can also be built from a stored AiDialogue. Streamed AiMessage chunks are
 * appended through copy, which also passes the growing text to a JiangeUtil. getItemType
 * recomputes the row type from sender on every call, so a known sender overrides the type given at
 * construction.
 */
package com.zennotro.doctor.entity.ai;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.util.JiangeUtil;
import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;

public class AiChatBean implements MultiItemEntity, Comparable<AiChatBean> {
    public int itemType;

    public static final int TYPE_MINE = 1;
    public static final int TYPE_AI = 2;
    public static final int TYPE_LINE = 3;

    public String id;
    public String sessionId;
    public String questionId;
    public String sender;
    public String content;
    public String createAt;
    public int tokenCount;
    public int like;
    public JiangeUtil jiangeUtil;
    public boolean isShowLoading;
    public boolean isFinish;

    public String feedbackId;

    /**
     * A local question: sender is the current user, so getItemType later reports TYPE_MINE
     * whenever that user id is non-empty.
     */
    public AiChatBean(String content, int itemType) {
        this.itemType = itemType;
        this.content = content;
        this.createAt = "" + TimeUtil.getCurrentTime();
        this.sender = LoginHelper.getUserId();
    }

    /**
     * A placeholder row that shows as loading until copy receives the first chunk and clears
     * isShowLoading.
     */
    public AiChatBean(int itemType) {
        this.itemType = itemType;
        isShowLoading = true;
    }

    public AiChatBean() {
        itemType = TYPE_LINE;
    }

    /**
     * A null dialogue leaves every field at its default. A row loaded from history is complete, so
     * isFinish is set.
     */
    public AiChatBean(AiDialogue bean) {
        if (bean == null) {
            return;
        }
        id = bean.id;
        sessionId = bean.sessionId;
        questionId = bean.questionId;
        sender = bean.sender;
        content = bean.content;
        createAt = bean.createAt;
        tokenCount = bean.tokenCount;
        isFinish = true;
    }

    public void copy(AiMessage aiMessage) {
        // Checking for empty first keeps a null content from being concatenated as the text
        // "null".
        if (ZMStringUtil.isEmpty(content)) {
            content = aiMessage.result;
        } else {
            content = content + aiMessage.result;
        }
        id = aiMessage.id;
        sessionId = aiMessage.sessionId;
        questionId = aiMessage.questionId;
        isShowLoading = false;
        if (jiangeUtil == null) {
            jiangeUtil = new JiangeUtil();
        }
        jiangeUtil.setResult(content);
    }

    @Override
    public int getItemType() {
        if (ZMStringUtil.isNotEmpty(sender) && sender.equals(LoginHelper.getUserId())) {
            itemType = TYPE_MINE;
        } else if (ZMStringUtil.isNotEmpty(sender) && "0".equals(sender)) {
            itemType = TYPE_AI;
        }
        return itemType;
    }

    @Override
    public int compareTo(AiChatBean other) {
        return getItemType() - other.getItemType();
    }

    public String getCreateAt() {
        if (ZMStringUtil.isEmpty(createAt)) {
            return createAt;
        }
        // createAt holds a number string; if it does not parse, the raw value is returned instead.
        try {
            return TimeUtil.getSpaceTimeV2(Long.parseLong(createAt));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return createAt;
    }
}
