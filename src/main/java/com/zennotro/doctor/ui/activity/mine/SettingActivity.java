/*
 * Settings screen. Its rows open account safety, push settings, cache clearing, and two web pages.
 * The account and push rows need a login: when logged out they post a "login" event instead of
 * opening. onResume shows the logout area only while logged in. Confirming logout clears the
 * session and closes the screen. A hidden view counts taps to open the debug page.
 */
package com.zennotro.doctor.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.Constants;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.ui.activity.common.WebViewActivity;
import com.zennotro.doctor.ui.activity.mine.debug.DebugActivity;
import com.zennotro.doctor.util.CacheUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 设置
 */
public class SettingActivity extends BaseMvpActivity implements View.OnClickListener {
    private RelativeLayout rlLogoutArea;
    /**
     * The count lives for the life of this activity, has no time window and is never reset. Taps
     * 1–3 do nothing, tap 4 gives count 4 > 3 and opens the debug page, and every later tap opens
     * it again.
     */
    private int count = 0;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("设置");
        findViewById(R.id.rl_account_safe).setOnClickListener(this);
        findViewById(R.id.rl_push_setting).setOnClickListener(this);
        findViewById(R.id.rl_clear_cache).setOnClickListener(this);
        findViewById(R.id.rl_1).setOnClickListener(this);
        findViewById(R.id.rl_2).setOnClickListener(this);
        findViewById(R.id.view).setOnClickListener(this);
        rlLogoutArea = findViewById(R.id.rl_logout_area);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so the area updates after a login done on another screen. The
        // logout listener is attached only while logged in.
        if (LoginHelper.isNotLogin()) {
            rlLogoutArea.setVisibility(View.GONE);
        } else {
            rlLogoutArea.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_logout).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_account_safe:
                // The same "login" event is posted here, by the push row, and after logout;
                // whatever subscribes to it handles the prompt.
                if (LoginHelper.isNotLogin()) {
                    EventBus.getDefault().post(new EventCenter("login"));
                    return;
                }
                AccountSafeActivity.startActivity(this);
                break;
            case R.id.rl_push_setting:
                if (LoginHelper.isNotLogin()) {
                    EventBus.getDefault().post(new EventCenter("login"));
                    return;
                }
                PushSettingActivity.startActivity(this);
                break;
            case R.id.rl_clear_cache:       // 清除缓存
                // CacheUtil is given this activity as the context for clearing.
                CacheUtil.clearCache(SettingActivity.this);
                break;
            case R.id.rl_1:
                WebViewActivity.startActivity(SettingActivity.this, "隐私政策", Constants.Url.PRIVACY_POLICY);
                break;
            case R.id.rl_2:
                // Unlike the privacy row, the service agreement address is written inline rather
                // than taken from Constants.Url.
                WebViewActivity.startActivity(SettingActivity.this, "服务协议",
                        "https://cdn.example-app.example/html/serviceAgreement.html");
                break;
            case R.id.view:
                // 连续点击超过3次进入调试页
                count++;
                if (count > 3) {
                    DebugActivity.startActivity(this);
                }
                break;
            case R.id.tv_logout:    // 退出登录
                new CommonDialog(this)
                        .setTitle("确定退出登录吗?")
                        .setMessage("")
                        .setConfirmText("确定")
                        .setConfirmListener(v1 -> {
                            // The push token event is sent with an empty value before user info is
                            // cleared. The logout and login events follow, and then the screen
                            // closes.
                            EventBus.getDefault().post(new EventCenter("push_token", ""));
                            LoginHelper.clearUserInfo();
                            EventBus.getDefault().post(new EventCenter("logout"));
                            EventBus.getDefault().post(new EventCenter("login"));
                            finish();
                        })
                        .setCancelText("取消")
                        .hideClose()
                        .show();
                break;
        }
    }
}
