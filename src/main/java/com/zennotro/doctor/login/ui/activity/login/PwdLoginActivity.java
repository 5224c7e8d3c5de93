/*
 * Signs a user in with a mobile number and password. The phone field is prefilled from the "phone"
 * intent extra or else from the number saved under "login_phone". checkAndLogin checks both fields
 * and the agreement box before LoginPresenter.phonePwdLogin runs. On success the token is saved,
 * "user_info" and "user_org_info" are posted, and the screen closes. The title bar's right action
 * switches to CollegeLoginActivity.
 */
package com.zennotro.doctor.login.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.impl.TitleBarCallback;
import com.zennotro.doctor.login.bean.LoginBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.login.contract.LoginContract;
import com.zennotro.doctor.login.presenter.LoginPresenter;
import com.zennotro.doctor.login.widget.login.InputPhoneView;
import com.zennotro.doctor.login.widget.login.InputPwdView;
import com.zennotro.doctor.login.widget.login.LoginBottomAreaView;
import com.zennotro.doctor.login.widget.login.ReadAndAgreeDialog;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录界面
 */
public class PwdLoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginContract.View, View.OnClickListener {

    private InputPhoneView inputPhoneView;
    private InputPwdView inputPwdView;
    private LoginBottomAreaView bottomAreaView;

    /**
     * Number passed by the caller through the "phone" extra; it may be null or empty.
     */
    private String newInputPhone;

    public static void startActivity(Activity activity, String phone) {
        Intent intent = new Intent(activity, PwdLoginActivity.class);
        intent.putExtra("phone", phone);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        newInputPhone = getIntent().getStringExtra("phone");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_pwd;
    }

    @Override
    protected void initView() {
        setLightMode();
        // This must run before initViewData, which reads newInputPhone.
        getIntentValue();
        titleBar.initHeadNoLine("", "学校账号登录", new TitleBarCallback() {
            @Override
            public void onRightClick() {
                // Switching to school login closes this screen, so the two login screens replace
                // each other instead of stacking.
                CollegeLoginActivity.startActivity(PwdLoginActivity.this);
                finish();
            }
        });

        inputPhoneView = findViewById(R.id.inputPhoneView);
        inputPhoneView.setTitle("手机号").setHint("请输入手机号").init();

        inputPwdView = findViewById(R.id.inputPwdView);
        inputPwdView.setTitle("密码").setHint("请输入密码").init();

        bottomAreaView = findViewById(R.id.loginBottomArea);
        initViewData();
        initViewAction();
    }

    private void initViewData() {
        // The extra takes priority. With no extra, the saved number is used only if it passes
        // isMobileNo; otherwise the field stays empty.
        if (ZMStringUtil.isNotEmpty(newInputPhone)) {
            inputPhoneView.setText(newInputPhone);
        } else {
            String phone = HawkUtil.getString("login_phone");
            if (ZMStringUtil.isNotEmpty(phone) && ZMStringUtil.isMobileNo(phone)) {
                inputPhoneView.setText(phone);
            }
        }

    }

    private void initViewAction() {
        findViewById(R.id.root_view).setOnClickListener(this);
        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
        findViewById(R.id.tv_other_login).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    protected void initData() {


    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.root_view) {
            KeyBoardUtil.hideSoftKeyboard(this);
        } else if (id == R.id.btn_login) {
            KeyBoardUtil.hideSoftKeyboard(this);
            checkAndLogin();
        } else if (id == R.id.tv_forget_pwd) {
            UpdatePwdActivity.startActivity(this, "login");
        } else if (id == R.id.tv_other_login) {
            AuthLoginActivity.startActivity(this);
            finish();
        }
    }


    /**
     * 校验登录
     */
    private void checkAndLogin() {
        // These are locals, so the agreement callback captures the values typed at the moment of
        // the click.
        String phone = inputPhoneView.getText();
        if (ZMStringUtil.isEmpty(phone)) {
            ToastUtil.showShort("请输入手机号");
            return;
        }
        String pwd = inputPwdView.getText();
        if (ZMStringUtil.isEmpty(pwd)) {
            ToastUtil.showShort("请输入密码");
            return;
        }

        // Without agreement, login runs only from the dialog's confirm callback, which also ticks
        // the box.
        if (!bottomAreaView.isAgree()) {
            ReadAndAgreeDialog.showReadAndAgreeDialog(this, () -> {
                bottomAreaView.setAgree(true);
                phonePwdLogin(phone, pwd);
            });
            return;
        }

        //手机号密码登录
        phonePwdLogin(phone, pwd);
    }

    private void phonePwdLogin(String phone, String pwd) {
        //友盟统计  手机号密码登录
        MobclickAgent.onEvent(this, "login_phone_pwd");
        // The presenter is created and attached on first use, then reused.
        if (mPresenter == null) {
            mPresenter = new LoginPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.phonePwdLogin(phone, pwd);

    }

    @Override
    public void onLoginSuccess(LoginBean loginBean) {
        // The token is saved before the events are posted, so their subscribers can use it.
        LoginHelper.saveToken(loginBean.token);
        EventBus.getDefault().post(new EventCenter<>("user_info"));
        EventBus.getDefault().post(new EventCenter<>("user_org_info"));
        finish();
    }
}
