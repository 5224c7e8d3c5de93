/*
 * Process-wide holder of the playback speed multiplier, created lazily with double-checked
 * locking; speed starts at 1.0 and setSpeed stores any value as given.
 */
package com.zennotro.doctor.manage;

/**
 * 视频播放倍速，页面之间共用一个值（默认 1.0）
 */
public class SpeedHelper {

    private static volatile SpeedHelper instance;
    private float speed = 1.0f;

    private SpeedHelper() {
    }

    public static SpeedHelper getInstance() {
        if (instance == null) {
            synchronized (SpeedHelper.class) {
                if (instance == null) {
                    instance = new SpeedHelper();
                }
            }
        }
        return instance;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
