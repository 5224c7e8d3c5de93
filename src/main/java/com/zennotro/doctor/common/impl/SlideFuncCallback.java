/*
 * Gives all sixteen SlideFuncListener methods empty bodies, so a subclass overrides only the slide
 * functions it supports and the rest do nothing. The class is abstract but declares no abstract
 * method, so it is used only through a subclass.
 */
package com.zennotro.doctor.common.impl;

/**
 * Description: 切片功能回调的空实现
 */
public abstract class SlideFuncCallback implements SlideFuncListener {

    @Override
    public void onGuanLianSlide() {

    }

    @Override
    public void onScreen() {

    }

    @Override
    public void onScreenList() {

    }

    @Override
    public void onJxht() {

    }

    @Override
    public void onMark() {

    }

    @Override
    public void onResetMarkView() {

    }

    @Override
    public void onInfo() {

    }

    @Override
    public void onZoom() {

    }

    @Override
    public void onComment() {

    }

    @Override
    public void onBingLiInfo() {

    }
    @Override
    public void onShare() {

    }

    @Override
    public void onReport() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onAdjust() {

    }



    @Override
    public void onPractice() {

    }

    @Override
    public void onVideo() {

    }
}
