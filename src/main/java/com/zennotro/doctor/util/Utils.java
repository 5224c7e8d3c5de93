/*
 * General helpers: the app-wide Context taken from BaseApp.getInstance, stopping
 * SmartRefreshLayout animations, a tablet check by screen size class, opening this app's system
 * settings page, and a short vibration.
 */
package com.zennotro.doctor.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.Settings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.BaseApp;

/**
 * 通用工具
 */
public class Utils {

    /**
     * 全局 Application 上下文
     */
    public static Context getContext() {
        return BaseApp.getInstance();
    }

    /**
     * 结束下拉刷新与上拉加载的动画
     */
    public static void finishRefreshAndLoadMore(SmartRefreshLayout refreshLayout) {
        if (refreshLayout == null) {
            return;
        }
        // Both calls are made, so whichever of refresh or load-more was running stops.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * 是否平板（按屏幕尺寸等级判断）
     */
    public static boolean isPadByPhone(Context context) {
        // The size class is masked out, and LARGE (3) or XLARGE (4) counts as a tablet, while
        // NORMAL (2) does not.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 打开本应用的系统设置页
     */
    public static void jump2Setting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI selects this app's details page.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets a non-Activity Context, such as the one from getContext, start the page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 短振动一次
     */
    public static void appVibrator(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Vibrates for 50 ms; this needs the VIBRATE permission.
            vibrator.vibrate(50);
        }
    }
}
