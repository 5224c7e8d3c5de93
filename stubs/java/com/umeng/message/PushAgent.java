// Stand-in for the umeng push SDK's PushAgent (push SDK not served in the version the code calls): only the members this app calls.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.api.UPushRegisterCallback;

/**
 * No push server is reached here: registration gets no device token and answers through
 * onFailure, so no message ever arrives for the handlers set below.
 */
public class PushAgent {

    private static PushAgent instance;

    /**
     * The served umeng common SDK looks for this field to tell a push SDK of the version it works
     * with (6.2.0 or later, as the one the code calls); without it it shows a warning toast.
     */
    private static boolean isZyb;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setDisplayNotificationNumber(int number) {
    }

    public void setNotificationPlaySound(int mode) {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
    }

    public void register(UPushRegisterCallback callback) {
        callback.onFailure("-1", "push stand-in: no push server, no device token");
    }
}
