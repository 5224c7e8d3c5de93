/*
 * Lets the user pick one of two training modes and opens TrainMainActivity with mode 1 or 2, but
 * only when logged in; otherwise it posts a "login" event and stays on this screen. The back icon
 * simply finishes it.
 */
package com.zennotro.doctor.ui.activity.inquiry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.util.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

public class TrainModelActivity extends BaseMvpActivity {

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, TrainModelActivity.class);
        activity.startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base class onCreate, switching this chooser screen to full screen.
        StatusBarUtil.setFullScreen(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_model;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        findViewById(R.id.rl_clinical).setOnClickListener(v -> {
            // The login check runs on every tap, so a login that completes while this screen stays
            // open takes effect on the next tap.
            if (LoginHelper.isNotLogin()) {
                EventBus.getDefault().post(new EventCenter(("login")));
                return;
            }
            TrainMainActivity.startActivity(this, 1);
        });
        findViewById(R.id.rl_nurse).setOnClickListener(v -> {
            if (LoginHelper.isNotLogin()) {
                EventBus.getDefault().post(new EventCenter(("login")));
                return;
            }
            TrainMainActivity.startActivity(this, 2);
        });
    }
}
