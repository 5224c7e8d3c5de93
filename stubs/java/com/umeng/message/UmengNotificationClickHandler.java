// Stand-in for the umeng push SDK's UmengNotificationClickHandler (push SDK not served in the version the code calls): only the members this app calls.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Handles taps on push notifications. No notification is shown through the stand-in, so the
 * defaults open nothing.
 */
public class UmengNotificationClickHandler {

    public void launchApp(Context context, UMessage msg) {
    }

    public void openUrl(Context context, UMessage msg) {
    }

    public void openActivity(Context context, UMessage msg) {
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
