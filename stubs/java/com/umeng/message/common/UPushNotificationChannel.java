// Stand-in for the umeng push SDK's UPushNotificationChannel (push SDK not served in the version the code calls): only the members this app calls.
package com.umeng.message.common;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

public class UPushNotificationChannel {

    private static final String DEFAULT_ID = "upush_default";

    /**
     * The default notification channel, created on first use.
     */
    public static NotificationChannel getDefaultMode(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = manager.getNotificationChannel(DEFAULT_ID);
        if (channel == null) {
            channel = new NotificationChannel(DEFAULT_ID, "默认通知", NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }
        return channel;
    }
}
