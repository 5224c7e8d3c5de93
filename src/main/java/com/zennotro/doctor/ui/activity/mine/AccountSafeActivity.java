/*
 * Shows the account security screen and sends each of its five rows to one click handler. The
 * masked phone number is reloaded on every onResume from the user info cached under "user_info",
 * so it reflects the cache each time the screen returns to the front. The phone and password rows
 * open their screens with a mode string. The two binding rows only show a toast, and the deletion
 * row shows an information dialog.
 */
package com.zennotro.doctor.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.login.bean.UserBaseInfoBean;
import com.zennotro.doctor.login.ui.activity.login.SendCodeActivity;
import com.zennotro.doctor.login.ui.activity.login.UpdatePwdActivity;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;

/**
 * 账号安全
 */
public class AccountSafeActivity extends BaseMvpActivity implements View.OnClickListener {

    /**
     * Filled by initViewData, not by initView.
     */
    private TextView tvPhone;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, AccountSafeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_safe;
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("账号安全");
        findViewById(R.id.rl_phone).setOnClickListener(this);
        findViewById(R.id.rl_pwd_setting).setOnClickListener(this);
        findViewById(R.id.rl_binding_wechat).setOnClickListener(this);
        findViewById(R.id.rl_binding_qq).setOnClickListener(this);
        findViewById(R.id.rl_write_off).setOnClickListener(this);
        tvPhone = findViewById(R.id.tv_phone);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        // Done in onResume rather than initView, so coming back from the phone-change screen
        // re-reads the cache.
        super.onResume();

        //用户信息
        initViewData();
    }

    private void initViewData() {
        UserBaseInfoBean bean = HawkUtil.get("user_info");
        // With no cached user, the number keeps whatever text the layout gave it.
        if (bean == null) {
            return;
        }
        // The number passes through ZMStringUtil.hidePhone before display.
        tvPhone.setText(ZMStringUtil.hidePhone(bean.phoneNum));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_phone://修改手机号
                // Passes the "update_phone" mode string to SendCodeActivity.
                SendCodeActivity.startActivity(AccountSafeActivity.this, "update_phone");
                break;
            case R.id.rl_pwd_setting://设置密码
                UpdatePwdActivity.startActivity(AccountSafeActivity.this, "setting");
                break;
            case R.id.rl_binding_wechat://绑定微信
                ToastUtil.showShort("binding_wechat");
                break;
            case R.id.rl_binding_qq://绑定QQ
                ToastUtil.showShort("binding_qq");
                break;
            case R.id.rl_write_off://注销账号
                // Only informs the user: close and cancel are hidden, so the one confirm button
                // and the phone option from showPhone remain, and no account action runs here.
                new CommonDialog(this).setTitle("提示")
                        .setMessage("注销账号请联系平台客服人工处理，以免造成您的损失！")
                        .setConfirmText("知道了")
                        .showPhone()
                        .hideClose()
                        .hideCancel()
                        .show();
                break;
        }
    }
}
