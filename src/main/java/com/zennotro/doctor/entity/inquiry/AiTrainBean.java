/*
 * Models one row in the AI inquiry-training chat list: the user's message, an AI reply, a tip or a
 * divider line. The row is built by a constructor and then filled from a server AiTrainReplyBean
 * through copyMineMsg, copyAIMsg or copy. A regenerated AI reply goes through refresh, and then
 * through copy on success or replyFail on failure. getItemType picks the list view type by
 * comparing userId with the logged-in user and with "0" for the AI, and compareTo sorts rows by
 * that type.
 */
package com.zennotro.doctor.entity.inquiry;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zennotro.doctor.login.bean.UserInfoBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.util.JiangeUtil;
import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;

/**
 * <p>Title: AiTrainBean</p>
 * <p>Description: AI问询 训练数据
 */

public class AiTrainBean implements MultiItemEntity, Comparable<AiTrainBean> {
    public static final int TYPE_MINE = 1;
    public static final int TYPE_AI = 2;
    public static final int TYPE_TIP = 3;
    public static final int TYPE_LINE = 4;
    public String id;
    public String trainId;
    public String feedbackId;
    //userId = 0 AI
    public String userId;
    public String prevId;
    public String content;
    /**
     * Created lazily by copy or replyFail and set to null by refresh, so each regenerated reply
     * feeds a fresh instance.
     */
    public JiangeUtil jiangeUtil;
    public String contentAudio;
    public String creationTime;
    public String headPath;
    public Integer status;
    //AI 消息是否刷新
    public boolean hasRefresh;
    //AI 语音
    public boolean hasVoice = true;
    public boolean isSendSuccess = true;
    public int itemType;
    // AI 训练已完成
    public boolean isFinish;
    //AI 赞
    public int like;


    public boolean isReplySuccess = true;

    //AI 刷新次数
    public int replyCnt;
    public boolean isShowLoading;
    public AiTrainReplyBean replyBean;

    public boolean isVoicePlaying = false;
    public String createAt;

    public AiTrainBean() {
        itemType = TYPE_LINE;
    }

    //提示 初始化数据
    public AiTrainBean(int type, String content) {
        itemType = type;
        this.content = content;
    }

    //正在生成
    public AiTrainBean(int type) {
        itemType = type;
        this.isShowLoading = true;
        this.content = "";
        isFinish = false;
    }

    /**
     * Builds a locally sent message stamped with the current time in createAt. When a user is
     * logged in, userId and headPath come from that user; otherwise they stay null and getItemType
     * keeps the itemType passed in.
     */
    public AiTrainBean(String content, String prevId, int itemType) {
        this.itemType = itemType;
        this.content = content;
        this.prevId = prevId;
        this.createAt = TimeUtil.getCurrentTime() + "";
        this.isSendSuccess = true;
        UserInfoBean userInfo = LoginHelper.getUserInfo();
        if (userInfo != null) {
            userId = userInfo.id;
            headPath = userInfo.avatar;
        }

    }

    /**
     * 转换个人发送的消息
     */
    public void copyMineMsg(AiTrainReplyBean msg) {
        id = msg.id;
        trainId = msg.trainId;
        userId = msg.userId;
        prevId = msg.prevId;
        content = msg.content;
        contentAudio = msg.contentAudio;
        creationTime = msg.creationTime;
        status = msg.status;

        hasRefresh = false;
        isShowLoading = false;
        isFinish = false;
        hasVoice = false;
    }

    /**
     * 转换AI发送的消息
     */
    public void copyAIMsg(AiTrainReplyBean msg) {
        // Unlike copyMineMsg, this keeps the reply in replyBean, marks the row finished with voice
        // on, and restores like and feedbackId from any attached feedback.
        replyBean = msg;
        id = msg.id;
        trainId = msg.trainId;
        userId = msg.userId;
        prevId = msg.prevId;
        content = msg.content;
        contentAudio = msg.contentAudio;
        creationTime = msg.creationTime;
        status = msg.status;

        hasRefresh = false;
        isShowLoading = false;
        isFinish = true;
        hasVoice = true;
        if (msg.feedback != null) {
            like = msg.feedback.satisfaction;
            feedbackId = msg.feedback.id;
        }
    }

    //除去赞的服务器同步数据
    public void copy(AiTrainReplyBean replyBean) {
        // Settles a regenerated reply: it sets hasRefresh and pushes the content into jiangeUtil,
        // creating a new one if refresh cleared it.
        this.replyBean = replyBean;
        this.id = replyBean.id;
        this.trainId = replyBean.trainId;
        this.userId = replyBean.userId;
        this.prevId = replyBean.prevId;
        this.content = replyBean.content;
        this.contentAudio = replyBean.contentAudio;
        this.creationTime = replyBean.creationTime;
        this.status = replyBean.status;
        this.hasRefresh = true;
        isShowLoading = false;
        this.isFinish = true;
        this.hasVoice = true;
        if (jiangeUtil == null) {
            jiangeUtil = new JiangeUtil();
        }
        jiangeUtil.setResult(content);
    }

    /**
     * 重置数据
     */
    public void refresh() {
        // Each regeneration adds one to replyCnt, clears content, like and jiangeUtil, and shows
        // loading until copy or replyFail settles the row.
        replyCnt++;
        content = "";
        like = 0;
        jiangeUtil = null;
        isShowLoading = true;
        isFinish = false;
        isVoicePlaying = false;
    }

    /**
     * Ends a failed regeneration with fixed retry text, marking the row finished with voice off,
     * and feeds that text to jiangeUtil just as copy does.
     */
    public void replyFail() {
        this.content = "生成失败，刷新重试";
        this.hasRefresh = true;
        isShowLoading = false;
        this.isFinish = true;
        hasVoice = false;
        if (jiangeUtil == null) {
            jiangeUtil = new JiangeUtil();
        }
        jiangeUtil.setResult(content);
    }

    @Override
    public int getItemType() {
        // The own-message check runs before the AI check. A row whose userId is empty or matches
        // neither keeps its stored type; for example, a tip built with TYPE_TIP stays 3.
        if (ZMStringUtil.isNotEmpty(userId) && userId.equals(LoginHelper.getUserId())) {
            //判断是不是自己发送的消息
            itemType = TYPE_MINE;
        } else if (ZMStringUtil.isNotEmpty(userId) && "0".equals(userId)) {
            //判断是否是AI合成的消息
            itemType = TYPE_AI;
        }
        return itemType;
    }

    @Override
    public int compareTo(AiTrainBean o) {
        // Sorts ascending by view type: mine (1), then AI (2), tip (3) and line (4). Each call
        // runs getItemType, which may rewrite itemType.
        return this.getItemType() - o.getItemType();
    }

    /**
     * Treats createAt as a number and formats it with TimeUtil.getSpaceTimeV2; an empty value, or
     * one that fails to parse, is returned unchanged.
     */
    public String getCreateAt() {
        if (ZMStringUtil.isEmpty(createAt)) {
            return createAt;
        }
        try {
            long l = Long.parseLong(createAt);
            return TimeUtil.getSpaceTimeV2(l);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return createAt;
    }
}
