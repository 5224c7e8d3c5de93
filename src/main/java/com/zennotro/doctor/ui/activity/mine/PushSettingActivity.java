/*
 * Shows whether system notifications are allowed for the app and keeps three push switches in
 * persistent storage. The status label is refreshed in onResume, so it updates after the user
 * comes back from the system settings page that a tap on rl_push_setting opens. Each switch starts
 * from its stored value, defaulting to on, and writes back to the same key on every change.
 */
package com.zennotro.doctor.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.NotificationUtil;
import com.zennotro.doctor.widget.view.SwitchButton;

/**
 * 设置-消息推送
 */
public class PushSettingActivity extends BaseMvpActivity implements View.OnClickListener{
    private TextView tvOpenStatus;

    public static void startActivity(Activity context){
        Intent intent = new Intent(context,PushSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_push;
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("推送设置");
        tvOpenStatus = (TextView) findViewById(R.id.tv_open_status);
        findViewById(R.id.rl_push_setting).setOnClickListener(this);
        checkAndInitSwitchButton();
    }

    @Override
    public void onResume() {
        super.onResume();
        //判断通知是否开启
        if (NotificationUtil.isNotificationEnabled(this)) {
            tvOpenStatus.setText("已开启");
            tvOpenStatus.setTextColor(getResources().getColor(R.color.color_999999));
        } else {
            tvOpenStatus.setText("去开启");
            tvOpenStatus.setTextColor(getResources().getColor(R.color.color_theme));
        }
    }

    /**
     * 初始化switchButton
     */
    private void checkAndInitSwitchButton(){
        // A default of true means a key that was never written reads as enabled, so all three
        // switches start on at first launch.
        boolean isChecked1 = HawkUtil.getBoolean("switchButton1", true);
        boolean isChecked2 = HawkUtil.getBoolean("switchButton2", true);
        boolean isChecked3 = HawkUtil.getBoolean("switchButton3", true);

        SwitchButton switchButton1 = (SwitchButton) findViewById(R.id.switchButton1);
        switchButton1.setChecked(isChecked1);
        // The listener is attached after setChecked, so restoring the stored state does not write
        // it back; each later toggle is saved at once, with no separate save step.
        switchButton1.setmOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                HawkUtil.putBoolean("switchButton1", isChecked);
            }
        });

        SwitchButton switchButton2 = (SwitchButton) findViewById(R.id.switchButton2);
        switchButton2.setChecked(isChecked2);
        switchButton2.setmOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                HawkUtil.putBoolean("switchButton2", isChecked);
            }
        });

        SwitchButton switchButton3 = (SwitchButton) findViewById(R.id.switchButton3);
        switchButton3.setChecked(isChecked3);
        switchButton3.setmOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                HawkUtil.putBoolean("switchButton3", isChecked);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_push_setting:
                // Opens the system notification settings; onResume picks up any change when the
                // user returns.
                NotificationUtil.toSetting(this);
                break;
        }
    }

    @Override
    protected void initData() {

    }
}
