/*
 * Starts Bugly crash reporting and tags reports with the app's version name; a null context skips
 * both steps.
 */
package com.zennotro.doctor.common.config;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;
import com.zennotro.doctor.util.VersionUtil;

public class BuglyConfig {

    public static void initBugly(Context context) {
        if(context == null) return;
        // The false argument is Bugly's debug flag, so reporting runs in non-debug mode.
        CrashReport.initCrashReport(context.getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        CrashReport.setAppVersion(context, VersionUtil.getVersionName());
    }
}
