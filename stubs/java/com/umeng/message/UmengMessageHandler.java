// Stand-in for the umeng push SDK's UmengMessageHandler (push SDK not served in the version the code calls): only the members this app calls.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;

import com.umeng.message.entity.UMessage;

/**
 * Handles arriving messages. Nothing arrives through the stand-in, so the defaults show nothing:
 * a null notification means the SDK's own default style, and no large icon comes with a message.
 */
public class UmengMessageHandler {

    public void dealWithNotificationMessage(Context context, UMessage msg) {
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }

    public Bitmap getLargeIcon(Context context, UMessage msg) {
        return null;
    }

    /**
     * The app's own icon.
     */
    public int getSmallIconId(Context context, UMessage msg) {
        return context.getApplicationInfo().icon;
    }
}
