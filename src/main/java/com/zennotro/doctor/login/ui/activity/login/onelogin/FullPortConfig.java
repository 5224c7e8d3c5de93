/*
 * Configures a full-screen portrait one-key phone login page on the PhoneNumberAuthHelper
 * inherited from BaseUIConfig. configAuthPage first installs a click listener that turns the SDK's
 * string event codes into toasts, logs, a protocol web page or quitting the page. It then swaps in
 * a custom title layout and a switch view, and finally builds the page's look with AuthUIConfig.
 * The screen orientation is worked out once and passed both to updateScreenSize and to the UI
 * config, so the two agree. The custom controls open CollegeLoginActivity or AuthLoginActivity
 * from mActivity.
 */
package com.zennotro.doctor.login.ui.activity.login.onelogin;

import android.app.Activity;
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
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.zennotro.doctor.R;
import com.zennotro.doctor.login.ui.activity.login.AuthLoginActivity;
import com.zennotro.doctor.login.ui.activity.login.CollegeLoginActivity;
import com.zennotro.doctor.ui.activity.common.WebViewActivity;
import com.zennotro.doctor.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: 授权页
 */

public class FullPortConfig extends BaseUIConfig {

    /**
     * Log tag shared by every branch of the click listener below.
     */
    private final String TAG = "请求---";

    public FullPortConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        super(activity, authHelper);
    }

    @Override
    public void configAuthPage() {
        // Each SDK UI event arrives as a string code plus an optional JSON payload; codes not
        // listed in the switch fall through and are ignored.
        mAuthHelper.setUIClickListener((code, context, jsonString) -> {
            JSONObject jsonObj;
            try {
                // An empty or null payload leaves jsonObj null, so every branch that reads it
                // checks for null first.
                if (!TextUtils.isEmpty(jsonString)) {
                    jsonObj = new JSONObject(jsonString);
                } else {
                    jsonObj = null;
                }
            } catch (JSONException e) {
                // A payload that fails to parse becomes an empty object instead, so optBoolean
                // reads false and optString reads an empty string; for example, code 700002 with a
                // broken payload still shows the toast.
                jsonObj = new JSONObject();
            }

            switch (code) {
                case "700001"://点击切换其他登录方式
                    Log.e(TAG, "点击了授权页默认切换其他登录方式");
                    break;
                case "700002"://未勾选协议时提示
                    // The toast appears only when the payload reports the box as unchecked; a
                    // missing isChecked key counts as unchecked.
                    if (jsonObj != null && !jsonObj.optBoolean("isChecked")) {
                        ToastUtil.showShort("请阅读并同意隐私政策");
                    }
                    break;
                case "700003":
                    //checkbox状态改变回调 jsonObj获取当前选择框状态
                    Log.e(TAG, "checkbox状态变为" + (jsonObj != null && jsonObj.optBoolean("isChecked")));
                    break;

                case "700004"://点击协议富文本文字内容

                    if (jsonObj != null) {
                        String url = jsonObj.optString("url");
                        String protocolName = jsonObj.optString("name");

                        // Opens the tapped agreement inside the app, using the name and url from
                        // the payload; either may be an empty string if its key is absent.
                        WebViewActivity.startActivity(mActivity, protocolName, url);
                    }

                    break;
                case "700000"://点击授权页默认返回按钮
                    Log.e(TAG, "点击了授权页默认返回按钮");
                    // The default back button and the two back paths handed to the app under
                    // 700010 and 700011 all close the page the same way.
                    mAuthHelper.quitLoginPage();

                    break;
                case "700010":

                    Log.e(TAG, "用户调用userControlAuthPageCancel后使用左上角返回按钮返回交由sdk接入方控制");
                    mAuthHelper.quitLoginPage();
                    break;

                case "700011":

                    Log.e(TAG, "用户调用userControlAuthPageCancel后使用物理返回键返回交由sdk接入方控制");
                    mAuthHelper.quitLoginPage();
                    break;
            }

        });

        //移除自定义控件
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();

        // The removals above clear earlier registrations, so calling configAuthPage again does not
        // stack a second title layout or switch view. Because the default navigation bar is hidden
        // further down, this layout serves as the page's header.
        mAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.view_one_key_login_title, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {

                        ImageView iv_close = view.findViewById(R.id.iv_close);
                        // The close icon quits the authorization page, the same call the
                        // back-button codes above make.
                        iv_close.setOnClickListener(v -> mAuthHelper.quitLoginPage());

                        TextView tv_college_login = view.findViewById(R.id.tv_college_login);
                        // Opens the college login screen; quitLoginPage is not called here.
                        tv_college_login.setOnClickListener(v -> CollegeLoginActivity.startActivity(mActivity));


                    }
                }).build());

        /**
         * 自定义按钮视图
         */

        mAuthHelper.addAuthRegistViewConfig("switch_msg", new AuthRegisterViewConfig.Builder()
                .setView(initSwitchView(450))
                .setRootViewId(0)
                .setCustomInterface(context ->
                        AuthLoginActivity.startActivity(mActivity))
                .build());


        // Only API level 26 gets SCREEN_ORIENTATION_BEHIND, which follows the orientation of the
        // activity beneath. Every other level locks to portrait, either way up as the sensor
        // reports. The same value reaches setScreenOrientation at the end of the builder.
        int orientation = Build.VERSION.SDK_INT != Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        updateScreenSize(orientation);

        //授权页面UI配置
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                //页面背景设置
                .setPageBackgroundPath("bg_one_login")
                // 隐藏导航栏
                .setNavHidden(true)
                // 是否隐藏状态栏
                .setStatusBarHidden(false)
                .setLightColor(true)
                // 状态栏颜色
                .setStatusBarColor(Color.parseColor("#00000000"))
                // 网页状态栏背景颜色
                .setWebViewStatusBarColor(Color.parseColor("#FFFFFF"))

                //隐藏logo图标
                .setLogoHidden(false)
                // LOGO图片路径
                .setLogoImgPath("app_logo_100")
                // 设置logo宽度
                .setLogoWidth(76)
                // 设置logo高度
                .setLogoHeight(76)
                // 设置logo距离导航栏上边缘距离
                .setLogoOffsetY(76)


                //手机号码(字体、页面位置)
                // 号码栏字体颜色
                .setNumberColor(Color.parseColor("#3d3d3d"))
                // 号码栏字体大小
                .setNumberSizeDp(22)
                // 号码栏Y偏移
                .setNumFieldOffsetY(200)

                //slogan
                //设置隐藏slogan
                .setSloganHidden(false)
                // slogan字体大小
                .setSloganTextSizeDp(12)
                // slogan的Y偏移量
                .setSloganOffsetY(230)
                // slogan字体颜色
                .setSloganTextColor(Color.parseColor("#999999"))

                //按钮部分（文字、样式、位置、大小）
                //登录按钮文字
                .setLogBtnText("本机号码一键登录")
                // 登录按钮背景
                .setLogBtnBackgroundPath("bg_gradient_theme_ffb357_corners100_btn")
                // 登录按钮的Y偏移量
                .setLogBtnOffsetY(380)
                // 设置登录按钮高度
                .setLogBtnHeight(40)

                //隐藏默认切换账号控件
                .setSwitchAccHidden(true)

                //复选框部分（样式）未选图片
                .setUncheckedImgPath("icon_choice_1")
                // 选中图片
                .setCheckedImgPath("icon_choice_2")

                //协议部分
                .setPrivacyBefore("我已阅读并同意")
                //协议名称和链接
                .setAppPrivacyOne("《服务协议》", "https://cdn.provider.example/static/html/agreement.html")
                .setAppPrivacyTwo("《隐私政策》", "https://cdn.provider.example/static/html/privacy.html")
                .setAppPrivacyColor(ContextCompat.getColor(mActivity, R.color.base_color_666666), Color.parseColor("#FF9514"))
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                //登录按钮下方显示文字Toast开关
                .setLogBtnToastHidden(true)
                //授权页协议抖动动画
                .setProtocolShakePath("protocol_shake")
                //授权页协议中被回调当前activity所在包路径
                .setProtocolAction("com.zennotro.doctor.ui.activity")
                // 授权页协议页面当前模块所在包路径
                .setPackageName("com.zennotro.doctor")
                // 授权页协议页面底部导航栏颜色（传入颜色值）
                .setBottomNavColor(0)
                // 授权页协议页面标题文字大小
                .setWebNavTextSizeDp(20)
                //授权页屏幕方向
                .setScreenOrientation(orientation)
                .create());
    }
}
