/*
 * A learning-progress record sent when study starts, refreshes mid-way and ends, with type holding
 * START, REFRESH or END. The first constructor describes a new session by resource and product.
 * The other two refer to an existing log by logId.
 */
package com.zennotro.doctor.entity.common;

public class LearnLogBean {

    public static final int START = 1;
    public static final int REFRESH = 2;
    public static final int END = 3;

    public String logId;
    public String resId;
    public String productId;
    public int type; //1.开始学习，2.中途刷新，3.结束学习
    public int productType; //产品类型
    public int lastPosition; //最后学习位置
    public int resDuration; //视频时长
    public int standard; //完成标准
    public boolean isEnding;//是否结束

    /**
     * Fixes type to START and leaves logId null.
     */
    public LearnLogBean(String resId, String productId, int productType,     int resDuration, int lastPosition) {
        this.type = START;
        this.resId = resId;
        this.productId = productId;
        this.productType = productType;
        this.resDuration = resDuration;
        this.lastPosition = lastPosition;
    }

    public LearnLogBean(int type, String logId, int lastPosition, int standard) {
        this.type = type;
        this.logId = logId;
        this.lastPosition = lastPosition;
        this.standard = standard;
    }

    public LearnLogBean(int type, String logId, int lastPosition) {
        this.type = type;
        this.logId = logId;
        this.lastPosition = lastPosition;
    }


    /**
     * Replaces a 0 position with 1 and stores it, so later reads also see 1. Other values,
     * including negatives, pass through unchanged.
     */
    public int getLastPosition() {
        if (lastPosition == 0) {
            lastPosition = 1;
        }
        return lastPosition;
    }

    /**
     * True only when a positive duration was given. Only the first constructor sets resDuration.
     */
    public boolean isVideoRes() {
        return resDuration > 0;
    }
}
