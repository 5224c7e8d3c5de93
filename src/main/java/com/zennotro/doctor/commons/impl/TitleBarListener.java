/*
 * Title bar events: timeout, right click, a seconds tip and countdown end.
 */
package com.zennotro.doctor.commons.impl;

/**
 * 标题栏回调
 */
public interface TitleBarListener {
    void onTimeOut();

    void onRightClick();

    void on3MinuteFinishTip(int seconds);

    void onCountdownFinish();
}
