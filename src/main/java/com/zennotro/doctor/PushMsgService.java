/*
 * HMS push service that passes each new non-empty device token to EventBus as a "push_token"
 * event, and leaves storing it to whichever subscriber handles that event.
 */
package com.zennotro.doctor;

import android.text.TextUtils;

import com.huawei.hms.push.HmsMessageService;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class PushMsgService extends HmsMessageService {
    private static final String TAG = "PushService";

    @Override
    public void onNewToken(String deviceToken) {
        // 获取token
        LogUtil.i("deviceToken " + " received refresh token:" + deviceToken);
        // Null or empty tokens are only logged and are not posted.
        if (!TextUtils.isEmpty(deviceToken)) {
            refreshedTokenToServer(deviceToken);
        }
    }


    /**
     * MainActivity saves the posted token (DeviceTokenPresenter.saveDeviceToken).
     */
    private void refreshedTokenToServer(String token) {
        EventBus.getDefault().post(new EventCenter<>("push_token", token));
    }
}
