/*
 * Inherits all WeChat callback handling from Umeng's WXCallbackActivity, adding nothing.
 */
package com.zennotro.doctor.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {}
