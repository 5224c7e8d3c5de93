/*
 * Single no-argument callback run after the user reads and agrees.
 */
package com.zennotro.doctor.login.common;

/**
 * 描述:    阅读并同意协议后的回调接口
 */

public interface ReadAndAgreeListener {
    void onReadAndAgree();
}
