/*
 * Slide function panel actions, one no-argument method for each, sixteen in all, from onBingLiInfo
 * to onVideo.
 */
package com.zennotro.doctor.commons.impl;

/**
 * 切片功能区回调
 *
 */
public interface SlideFuncListener {
    void onBingLiInfo();

    void onGuanLianSlide();

    void onInfo();

    void onReset();

    void onResetMarkView();

    void onScreenList();

    void onPractice();

    void onComment();

    void onShare();

    void onReport();

    void onAdjust();

    void onScreen();

    void onMark();

    void onJxht();

    void onZoom();

    void onVideo();
}
