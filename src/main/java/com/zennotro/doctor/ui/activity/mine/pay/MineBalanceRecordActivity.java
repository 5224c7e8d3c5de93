/*
 * Hosts the balance record list. It sets the title bar and then places a new
 * RechargeRecodeFragment into fl_container.
 */
package com.zennotro.doctor.ui.activity.mine.pay;

import android.app.Activity;
import android.content.Intent;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.ui.fragment.mine.RechargeRecodeFragment;

/**
 * 我的芝士-明细记录
 */
public class MineBalanceRecordActivity extends BaseMvpActivity {

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MineBalanceRecordActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_balance_record;
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("芝士明细");
        // Using replace rather than add leaves this as the only fragment in the container. commit
        // schedules the transaction instead of running it immediately.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, new RechargeRecodeFragment())
                .commit();
    }
}
