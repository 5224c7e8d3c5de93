/*
 * Base for styling the PhoneNumberAuthHelper one-click login authorization page. init always
 * returns the full-screen portrait variant, which supplies configAuthPage. Subclasses get a
 * ready-made "other phone number" switch view, and updateScreenSize, which stores the screen width
 * and height in dp for the page's orientation so layouts can be worked out in dp. dp2px and px2dp
 * round to the nearest integer.
 */
package com.zennotro.doctor.login.ui.activity.login.onelogin;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * Describe: 一键登录授权页的UI配置基类
 */
public abstract class BaseUIConfig {

    protected Activity mActivity;
    protected PhoneNumberAuthHelper mAuthHelper;
    /**
     * 授权页所在方向下的屏幕宽高(dp)
     */
    protected int mScreenWidthDp;
    protected int mScreenHeightDp;

    /**
     * 授权页使用全屏竖屏样式
     */
    public static BaseUIConfig init(Activity activity, PhoneNumberAuthHelper authHelper) {
        return new FullPortConfig(activity, authHelper);
    }

    public BaseUIConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        mActivity = activity;
        mAuthHelper = authHelper;
    }

    /**
     * 配置授权页
     */
    public abstract void configAuthPage();

    /**
     * 切换到短信登录的按钮，距顶部marginTop(dp)
     */
    protected View initSwitchView(int marginTop) {
        TextView switchTV = new TextView(mActivity);
        // Full width and 50 dp tall; the top margin in dp places it relative to the other page
        // elements.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(50));
        layoutParams.setMargins(0, dp2px(marginTop), 0, 0);
        switchTV.setText("其他手机号登录");
        switchTV.setTextColor(Color.parseColor("#999999"));
        switchTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
        switchTV.setGravity(Gravity.CENTER);
        switchTV.setLayoutParams(layoutParams);
        return switchTV;
    }

    /**
     * 按授权页方向记下屏幕宽高(dp)；SCREEN_ORIENTATION_BEHIND 时跟随当前页面的方向
     */
    protected void updateScreenSize(int authPageScreenOrientation) {
        DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
        int screenWidthDp = px2dp(metrics.widthPixels);
        int screenHeightDp = px2dp(metrics.heightPixels);
        int rotation = mActivity.getWindowManager().getDefaultDisplay().getRotation();
        // BEHIND takes the orientation the calling activity requested, which then goes through the
        // same checks below.
        if (authPageScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND) {
            authPageScreenOrientation = mActivity.getRequestedOrientation();
        }
        if (authPageScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || authPageScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || authPageScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE) {
            // Landscape requests force the wide branch whatever the current rotation; portrait
            // requests set ROTATION_180 only so the tall branch is taken. Any other orientation
            // keeps the display's actual rotation.
            rotation = Surface.ROTATION_90;
        } else if (authPageScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || authPageScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                || authPageScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT) {
            rotation = Surface.ROTATION_180;
        }
        // Width gets the larger dp side in landscape; e.g. 1080x2340 px at density 3 is 360x780
        // dp, stored as 780 wide and 360 high in landscape, and 360 wide and 780 high otherwise.
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            mScreenWidthDp = Math.max(screenWidthDp, screenHeightDp);
            mScreenHeightDp = Math.min(screenWidthDp, screenHeightDp);
        } else {
            mScreenWidthDp = Math.min(screenWidthDp, screenHeightDp);
            mScreenHeightDp = Math.max(screenWidthDp, screenHeightDp);
        }
    }

    private int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds positive values to nearest: 50 dp at density 2.75
        // is 137.5 + 0.5 = 138 px.
        return (int) (dp * mActivity.getResources().getDisplayMetrics().density + 0.5f);
    }

    private int px2dp(float px) {
        return (int) (px / mActivity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
