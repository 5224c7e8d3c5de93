/*
 * Tells whether a context can still be used for UI work.
 */
package com.zennotro.doctor.util;

import android.app.Activity;
import android.content.Context;

/**
 * 上下文有效性检查
 */
public class AppUtil {

    /**
     * 上下文为空、或是正在结束/已销毁的 Activity 时返回 false（不再加载图片或弹窗）
     */
    public static boolean assertValidRequest(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // Contexts that are not an Activity, such as the application context, are always treated
        // as usable.
        return true;
    }
}
