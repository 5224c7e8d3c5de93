/*
 * Receives taps on a FloatingMagnetView that were not drags.
 */
package com.zennotro.doctor.widget.floatingview;

/**
 * 描述：悬浮窗点击回调
 */
public interface MagnetViewCallback {

    void onClick(FloatingMagnetView magnetView);
}
