/*
 * Sixteen no-argument callbacks for slide functions. Because they carry no data, any state they
 * need must come from the implementing object.
 */
package com.zennotro.doctor.common.impl;

/**
 * Description: 切片功能回调
 */
public interface SlideFuncListener {
    void onGuanLianSlide();

    void onScreen();

    void onScreenList();

    void onJxht();

    void onMark();

    void onResetMarkView();

    void onInfo();

    void onZoom();

    void onComment();

    void onBingLiInfo();

    void onShare();

    void onReport();

    void onReset();

    void onAdjust();


    void onPractice();

    void onVideo();



}
