/*
 * Checks whether the app may post notifications. When it may not, a dialog offers to open this
 * app's notification settings page. toSetting adds FLAG_ACTIVITY_NEW_TASK so it can be started
 * from any Context, not only an Activity.
 */
package com.zennotro.doctor.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * 通知权限
 */
public class NotificationUtil {

    public static boolean isNotificationEnabled(Context context) {
        // Reflects the app-level notification switch, not the state of any single channel.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 打开本应用的通知设置页
     */
    public static void toSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 通知未开启时提示去设置页开启
     */
    public static void checkNotificationEnable(Activity activity) {
        if (isNotificationEnabled(activity)) {
            return;
        }
        // The dialog is built on the given Activity because a dialog needs that window. The
        // negative button only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("开启通知")
                .setMessage("开启通知后才能及时收到消息提醒")
                .setPositiveButton("去开启", (dialog, which) -> toSetting(activity))
                .setNegativeButton("取消", null)
                .show();
    }
}
