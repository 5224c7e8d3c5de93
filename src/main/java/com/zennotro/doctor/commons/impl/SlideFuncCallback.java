/*
 * No-op adapter for all sixteen SlideFuncListener actions, so a subclass overrides only the panel
 * actions it handles. onReport comes before onShare here but not in the interface; this has no
 * effect, because overrides match by signature, not by order.
 */
package com.zennotro.doctor.commons.impl;

/**
 * 切片功能区回调
 *
 */
public abstract class SlideFuncCallback implements SlideFuncListener {
    @Override
    public void onBingLiInfo() {
    }

    @Override
    public void onGuanLianSlide() {
    }

    @Override
    public void onInfo() {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onResetMarkView() {

    }

    @Override
    public void onScreenList() {
    }

    @Override
    public void onPractice() {
    }

    @Override
    public void onComment() {
    }

    @Override
    public void onReport() {
    }

    @Override
    public void onShare() {
    }

    @Override
    public void onAdjust() {
    }

    @Override
    public void onScreen() {
    }

    @Override
    public void onMark() {
    }

    @Override
    public void onJxht() {
    }

    @Override
    public void onZoom() {
    }

    @Override
    public void onVideo() {
    }
}
