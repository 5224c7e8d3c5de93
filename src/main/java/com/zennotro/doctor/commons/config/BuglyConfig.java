/*
 * Starts Bugly crash reporting with the application context and debug mode off, then tags reports
 * with the app's version name; a null context skips both steps.
 */
package com.zennotro.doctor.commons.config;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;
import com.zennotro.doctor.util.VersionUtil;

/**
 * Bugly配置
 *
 */
public class BuglyConfig {
    /**
     * 初始化bugly
     *
     * @param context 上下文
     */
    public static void initBugly(Context context) {
        if (context == null) {
            return;
        }

        CrashReport.initCrashReport(context.getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        CrashReport.setAppVersion(context, VersionUtil.getVersionName());
    }
}
