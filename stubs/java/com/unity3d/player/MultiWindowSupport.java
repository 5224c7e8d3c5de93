// Stand-in for the Unity engine's multi-window helper (not served here): only the members this
// app calls.
package com.unity3d.player;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Tells whether the player may run in a resizable window: only in multi-window mode and when the
 * manifest's meta-data "unity.allow-resizable-window" is true.
 */
public class MultiWindowSupport {

    private static final String RESIZABLE_WINDOW = "unity.allow-resizable-window";

    private static boolean lastMultiWindowMode = false;

    static boolean isInMultiWindowMode(Activity activity) {
        return activity.isInMultiWindowMode();
    }

    public static boolean getAllowResizableWindow(Activity activity) {
        try {
            ApplicationInfo appInfo = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            return isInMultiWindowMode(activity) && appInfo.metaData != null
                    && appInfo.metaData.getBoolean(RESIZABLE_WINDOW);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void saveMultiWindowMode(Activity activity) {
        lastMultiWindowMode = isInMultiWindowMode(activity);
    }

    public static boolean isMultiWindowModeChangedToTrue(Activity activity) {
        return !lastMultiWindowMode && isInMultiWindowMode(activity);
    }
}
