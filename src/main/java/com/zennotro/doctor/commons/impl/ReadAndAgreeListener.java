package com.zennotro.doctor.commons.impl;

/**
 * @content 已阅读并同意项目监听
 */
public interface ReadAndAgreeListener {
    //已阅读并同意
    void onReadAndAgree();
}
