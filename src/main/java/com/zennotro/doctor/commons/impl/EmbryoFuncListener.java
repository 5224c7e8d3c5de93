/*
 * Embryo video panel actions; play and split each pass a boolean flag.
 */
package com.zennotro.doctor.commons.impl;

/**
 * 胚胎视频功能区回调
 *
 */
public interface EmbryoFuncListener {
    void onPlay(boolean isPlaying);

    void onAnnotate();

    void onSplit(boolean isSplit);

    void onBackground();

    void onReset();

    void onMore();
}
