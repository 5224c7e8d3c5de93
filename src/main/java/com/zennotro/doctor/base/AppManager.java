/*
 * Singleton record of open activities and of the one marked current, so any screen can be closed
 * alone or all at once. Screens join through addActivity and leave through finishActivity, which
 * finishes the activity only if it is not already finishing, so calling it from onDestroy does not
 * finish it twice. appExit finishes every tracked activity, empties the stack and clears the
 * current one.
 */
package com.zennotro.doctor.base;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * Activity 管理：记录打开的页面与当前前台页面，退出时全部关闭
 */
public class AppManager {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();
    private Activity currentActivity;

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            // Clears the current reference only when it is this activity, so closing a background
            // screen keeps the foreground one.
            if (currentActivity == activity) {
                currentActivity = null;
            }
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    /**
     * 关闭所有页面并退出应用
     */
    public void appExit(Context context) {
        for (Activity activity : activityStack) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
        currentActivity = null;
        // The caller may be a screen that is not in the stack (the splash screen is no BaseActivity).
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            ((Activity) context).finish();
        }
    }
}
