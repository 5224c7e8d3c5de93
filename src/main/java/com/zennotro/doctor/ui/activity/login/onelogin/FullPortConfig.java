/*
 * Sets up the full-screen one-tap login page shown by PhoneNumberAuthHelper, using the helper and
 * activity passed to the BaseUIConfig constructor. configAuthPage first installs a single click
 * callback that reacts to the SDK's event codes. It then clears and re-adds two custom views: a
 * title layout with a close icon, and a view that opens AuthLoginActivity when clicked. Finally it
 * picks a screen orientation and builds the AuthUIConfig with that same orientation.
 */
package com.zennotro.doctor.ui.activity.login.onelogin;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.zennotro.doctor.R;
import com.zennotro.doctor.ui.activity.common.WebViewActivity;
import com.zennotro.doctor.ui.activity.login.AuthLoginActivity;
import com.zennotro.doctor.ui.activity.login.CollegeLoginActivity;
import com.zennotro.doctor.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全屏一键登录样板
 */
public class FullPortConfig extends BaseUIConfig {

    /**
     * Log tag used by the logging branches of the click callback below.
     */
    private final String TAG = "请求---";

    public FullPortConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        super(activity, authHelper);
    }

    @Override
    public void configAuthPage() {
        // 设置各控件的点击回调
        mAuthHelper.setUIClickListener((code, context, jsonObj) -> {
            // Event details arrive as a JSON string. A null or empty string leaves json null,
            // while unparsable text becomes an empty object, so each branch below has to cope with
            // both cases.
            JSONObject json = null;
            try {
                json = TextUtils.isEmpty(jsonObj)? null:new JSONObject(jsonObj);
            } catch (JSONException exception) {
                json = new JSONObject();
            }

            // Codes that are not listed fall to default and are ignored. Only 700000, 700010 and
            // 700011 close the page.
            switch (code) {
                case "700000":
                    Log.e(TAG, "点击了授权页默认返回按钮");
                    mAuthHelper.quitLoginPage();
                    break;
                case "700001":
                    Log.e(TAG, "点击了授权页默认切换其他登录方式");
                    break;
                case "700002":
                    // The toast shows unless isChecked is true. An unparsable payload gives an
                    // empty object, so optBoolean returns false and the toast still appears. A
                    // null json skips the toast entirely.
                    if (null != json && !json.optBoolean("isChecked")){
                        ToastUtil.showShort("请阅读并同意隐私政策");
                    }
                    break;
                case "700003":
                    Log.e(TAG, "checkbox状态变为" + (null != json && json.optBoolean("isChecked")));
                    break;
                case "700004":
                    // Opens the tapped protocol in WebViewActivity using the name and url from the
                    // payload. Missing keys give empty strings rather than null.
                    if (null != json) {
                        String name = json.optString("name");
                        String url = json.optString("url");
                        WebViewActivity.startActivity(mActivity, name, url);
                    }
                    break;
                case "700010":
                    Log.e(TAG,"用户调用userControlAuthPageCancel后使用左上角返回按钮返回交由sdk接入方控制");
                    // 700010 and 700011 close the page explicitly, the same way 700000 does.
                    mAuthHelper.quitLoginPage();
                    break;
                case "700011":
                    Log.e(TAG,"用户调用userControlAuthPageCancel后使用物理返回键返回交由sdk接入方控制");
                    mAuthHelper.quitLoginPage();
                    break;
                default:
                    break;
            }

        });

        // 移除自定义控件
        mAuthHelper.removeAuthRegisterXmlConfig();
        // Both kinds of custom view are removed first, so views registered by an earlier call are
        // dropped before the new ones are added.
        mAuthHelper.removeAuthRegisterViewConfig();
        // 添加自定义视图到导航栏
        mAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.view_one_key_login_title, new AbstractPnsViewDelegate( ) {
                    @Override
                    public void onViewCreated(View view) {
                        // The close icon in the custom title layout ends the login page, just like
                        // the back codes in the callback.
                        ImageView ivClose = view.findViewById(R.id.iv_close);
                        ivClose.setOnClickListener(v -> mAuthHelper.quitLoginPage());

                        // The college-login entry is set to GONE, and its listener would open
                        // CollegeLoginActivity.
                        TextView tvCollege = view.findViewById(R.id.tv_college_login);
                        tvCollege.setVisibility(View.GONE);
                        tvCollege.setOnClickListener(v -> CollegeLoginActivity.startActivity(mActivity));
                    }
                }).build());

        // 添加自定义视图到授权页面上
        mAuthHelper.addAuthRegistViewConfig("switch_msg", new AuthRegisterViewConfig.Builder()
                .setView(initSwitchView(450))
                .setRootViewId(0)
                .setCustomInterface(new CustomInterface( ) {
                    @Override
                    public void onClick(Context context) {
                        // Tapping the view registered as "switch_msg" starts AuthLoginActivity.
                        // The one-tap page is not closed here.
                        AuthLoginActivity.startActivity(mActivity);
                    }
                })
                .build());

        // Android 8.0 上跟随前一个页面的方向，其余版本竖屏随传感器变化
        int screenOrientation;
        // Only API 26 gets SCREEN_ORIENTATION_BEHIND; every other level uses sensor portrait. The
        // same value goes to updateScreenSize and to setScreenOrientation below, so the two stay
        // in step.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }else {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }
        updateScreenSize(screenOrientation);

        // Images such as bg_one_login, app_logo_100 and the checkbox icons are given by resource
        // name as strings. The logo, number, slogan and login button are stacked by their Y
        // offsets of 76, 200, 230 and 380.
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setPageBackgroundPath("bg_one_login")

                .setLightColor(true)

                .setStatusBarHidden(false)//状态栏是否隐藏
                .setStatusBarColor(Color.parseColor("#00000000"))
                .setWebViewStatusBarColor(Color.parseColor("#FFFFFF"))

                .setNavHidden(true)

                .setLogoHidden(false)
                .setLogoImgPath("app_logo_100")
                .setLogoWidth(76)
                .setLogoHeight(76)
                .setLogoOffsetY(76)

                .setNumberColor(Color.parseColor("#3d3d3d"))
                .setNumberSizeDp(22)
                .setNumFieldOffsetY(200)

                .setSloganHidden(false)
                .setSloganOffsetY(230)
                .setSloganTextColor(Color.parseColor("#999999"))
                .setSloganTextSizeDp(12)

                .setLogBtnText("本机号码一键登录")
                .setLogBtnBackgroundPath("bg_gradient_theme_ffb357_corners100_btn")
                .setLogBtnOffsetY(380)
                .setLogBtnHeight(40)

                .setSwitchAccHidden(true)

                .setUncheckedImgPath("icon_choice_1")
                .setCheckedImgPath("icon_choice_2")
                .setPrivacyBefore("我已阅读并同意")
                .setAppPrivacyOne("《服务协议》", "https://cdn.example/html/agreement.html")
                .setAppPrivacyTwo("《隐私政策》", "https://cdn.example/html/agreement.html")
                .setAppPrivacyColor(ContextCompat.getColor(mActivity, R.color.color_666666), Color.parseColor("#FF9514"))
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")

                .setLogBtnToastHidden(true)
                .setProtocolAction("com.zennotro.doctor.ui.activity")
                .setPackageName("com.zennotro.doctor")

                .setBottomNavColor(Color.TRANSPARENT)
                .setWebNavTextSizeDp(20)

                .setProtocolShakePath("protocol_shake")
                .setScreenOrientation(screenOrientation)
                .create());

    }
}
