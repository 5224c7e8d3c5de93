/*
 * Empty defaults for all four TitleBarListener events, so a subclass overrides only the timer or
 * click events it needs.
 */
package com.zennotro.doctor.commons.impl;

/**
 * 标题栏回调
 */
public abstract class TitleBarCallback implements TitleBarListener {

    @Override
    public void onTimeOut() {

    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void on3MinuteFinishTip(int seconds) {

    }

    @Override
    public void onCountdownFinish() {

    }
}
