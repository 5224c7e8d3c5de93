/*
 * Sets up local storage and SDK pre-initialization at startup, starts the remaining SDKs only once
 * a stored privacy flag is set, and tracks whether the app is in the foreground or background.
 * onCreate fills the static instance and context before anything else runs. Hawk is initialized
 * before init() reads the privacy flag through HawkUtil. The activity lifecycle callbacks keep a
 * started-activity counter and post "enter_foreground" or "go_background" events on EventBus when
 * that counter crosses between zero and one. The class also holds the last push message for other
 * code to read, and reads the channel name from manifest metadata.
 */
package com.zennotro.doctor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.fm.openinstall.OpenInstall;
import com.orhanobut.hawk.Hawk;
import com.umeng.message.entity.UMessage;
import com.zennotro.doctor.base.AppManager;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.config.BuglyConfig;
import com.zennotro.doctor.commons.config.UmengConfig;
import com.zennotro.doctor.commons.config.UpdateConfig;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class App extends BaseApp implements Application.ActivityLifecycleCallbacks {
    private static App instance;
    protected static Context context;
    /**
     * Number of activities that are started but not yet stopped; zero means no activity is
     * visible.
     */
    private int countActivity = 0;
    /**
     * Starts false, so the first activity start at launch posts nothing; only a return after a
     * go_background event posts enter_foreground.
     */
    private boolean isBackground = false;
    /**
     * Last push message passed to setMessage; null until something sets it.
     */
    private UMessage message;

    public static synchronized App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        Hawk.init(this).build();
        OpenInstall.preInit(context);
        UmengConfig.preInit(this);
        init();
        registerActivityLifecycleCallbacks(this);
    }

    /**
     * 仅在用户同意隐私协议后初始化第三方SDK
     */
    public void init() {
        // If the flag is false, none of these SDKs start. Because init() is public, it can be run
        // again after the flag is set.
        if (HawkUtil.getBoolean("is_show_privacy")) {
            BuglyConfig.initBugly(this);
            UpdateConfig.initUpdate(this);
            UmengConfig.initUmSDK(getApplicationContext());
            OpenInstall.clipBoardEnabled(false);
            OpenInstall.init(this);
        }
    }

    public void setMessage(UMessage msg) {
        message = msg;
    }

    public UMessage getMessage() {
        return message;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        countActivity++;
        LogUtil.e("onActivityStarted-->activity start count：" + countActivity);
        // Example: the app is in the background and activity A starts, so the count goes 0→1 and
        // enter_foreground is posted. If A then opens B, B starts (count 2) before A stops (count
        // 1), so no event is posted.
        if (countActivity == 1 && isBackground) {
            isBackground = false;
            EventBus.getDefault().post(new EventCenter<>("enter_foreground"));
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AppManager.getInstance().setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        countActivity--;
        LogUtil.e("onActivityStopped-->activity start count：" + countActivity);
        // The <= 0 test also treats a negative count as background. The isBackground flag makes
        // sure go_background is posted only once per transition.
        if (countActivity <= 0 && !isBackground) {
            isBackground = true;
            EventBus.getDefault().post(new EventCenter<>("go_background"));
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public String getChannelName() {
        // Returns "" if the lookup throws or there is no metadata. If metadata exists but has no
        // UMENG_CHANNEL entry, Bundle.getString returns null.
        String channel = "";
        try {
            PackageManager pm = getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                channel = appInfo.metaData.getString("UMENG_CHANNEL");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channel;
    }
}
