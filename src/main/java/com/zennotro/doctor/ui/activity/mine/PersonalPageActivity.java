/*
 * Shows the personal home page: the base activity uses activity_personal_page as its layout,
 * initView calls setLightMode and sets the title, and initData loads nothing.
 */
package com.zennotro.doctor.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;

/**
 * 个人主页
 */
public class PersonalPageActivity extends BaseMvpActivity {

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, PersonalPageActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_page;
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("个人主页");
    }

    @Override
    protected void initData() {

    }
}
