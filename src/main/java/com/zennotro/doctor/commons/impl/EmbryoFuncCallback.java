/*
 * No-op adapter for all six EmbryoFuncListener actions, so a subclass overrides only the ones it
 * uses; play and split receive a boolean flag.
 */
package com.zennotro.doctor.commons.impl;

/**
 * 胚胎视频功能区回调
 *
 */
public abstract class EmbryoFuncCallback implements EmbryoFuncListener {
    @Override
    public void onPlay(boolean isPlaying) {
    }

    @Override
    public void onAnnotate() {
    }

    @Override
    public void onSplit(boolean isSplit) {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onMore() {
    }
}
