/*
 * A debug screen with a switch for the floating log button and two rows that open log lists.
 * initView connects both rows to this activity's onClick, which tells them apart by view id. It
 * also binds the switch to the Hawk-stored is_open_log flag, so the choice persists across
 * launches.
 */
package com.zennotro.doctor.ui.activity.mine.debug;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.ui.LogListActivity;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.widget.view.SwitchButton;

/**
 * 调试页：日志悬浮按钮开关、网络日志、滑动日志
 */
public class DebugActivity extends BaseMvpActivity implements View.OnClickListener {

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, DebugActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_debug;
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("调试");
        findViewById(R.id.rl_net_log).setOnClickListener(this);
        findViewById(R.id.rl_slide_log).setOnClickListener(this);

        // 与 BaseActivity 读取的开关同一个key，默认开启；关闭后不再显示日志悬浮按钮
        SwitchButton switchLog = findViewById(R.id.switch_log);
        // The switch starts from the stored value, or true when nothing has been saved yet.
        switchLog.setChecked(HawkUtil.getBoolean("is_open_log", true));
        switchLog.setmOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // Each toggle is written at once; there is no separate save step.
                HawkUtil.putBoolean("is_open_log", isChecked);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The network log row opens the shared LogListActivity with argument 1, while the slide
        // log row has its own list screen.
        if (id == R.id.rl_net_log) {
            LogListActivity.startActivity(this, 1);
        } else if (id == R.id.rl_slide_log) {
            SlideLogListActivity.startActivity(this);
        }
    }
}
