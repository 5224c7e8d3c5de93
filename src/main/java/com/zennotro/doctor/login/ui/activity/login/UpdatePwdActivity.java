/*
 * Lets the user set or reset a password by confirming a phone with a code and entering the new
 * password twice. The "from" extra picks the wording and what happens after success. On submit,
 * checkAndLogin validates the fields and passes the password and code to UpdatePwdPresenter. On
 * success the returned token is saved; in login mode the complete user info is then fetched and
 * cached, otherwise a non-cancellable dialog closes the screen. Each presenter is created on first
 * use.
 */
package com.zennotro.doctor.login.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.login.bean.LoginBean;
import com.zennotro.doctor.login.bean.UserBaseInfoBean;
import com.zennotro.doctor.login.bean.UserCompleteInfoBean;
import com.zennotro.doctor.login.bean.UserInfoBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.contract.user.AuthCodeContract;
import com.zennotro.doctor.login.contract.UpdatePwdContract;
import com.zennotro.doctor.contract.user.UserInfoContract;
import com.zennotro.doctor.presenter.user.AuthCodePresenter;
import com.zennotro.doctor.login.presenter.UpdatePwdPresenter;
import com.zennotro.doctor.presenter.user.UserInfoPresenter;
import com.zennotro.doctor.login.widget.login.InputAuthCodeView;
import com.zennotro.doctor.login.widget.login.InputPhoneView;
import com.zennotro.doctor.login.widget.login.InputPwdView;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;

/**
 * 设置/重置密码的页面
 */
public class UpdatePwdActivity extends BaseMvpActivity<UpdatePwdPresenter> implements UpdatePwdContract.View, AuthCodeContract.View, UserInfoContract.View, View.OnClickListener {

    private InputPhoneView inputPhoneView;
    private InputAuthCodeView inputAuthCodeView;
    private InputPwdView inputPwdView1;
    private InputPwdView inputPwdView2;
    private TextView tvResetPwdTitle;
    private Button btnSave;

    /**
     * "login" means reset from the login flow. Any other value, null included, gives the
     * set-password wording and the dialog on success.
     */
    private String from;

    private UserInfoPresenter userInfoPresenter;
    private AuthCodePresenter codePresenter;


    public static void startActivity(Activity activity, String from) {
        Intent intent = new Intent(activity, UpdatePwdActivity.class);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("");

        from = getIntent().getStringExtra("from");
        tvResetPwdTitle = findViewById(R.id.tv_reset_pwd_title);
        btnSave = findViewById(R.id.btn_login);

        if ("login".equals(from)) {
            tvResetPwdTitle.setText("重置密码");
            btnSave.setText("重置");
        } else {
            tvResetPwdTitle.setText("设置密码");
            btnSave.setText("保存");
        }

        inputPhoneView = findViewById(R.id.inputPhoneView);
        // The cached phone is pre-filled but stays editable. It is "" when no user info is cached.
        inputPhoneView.setTitle("手机号").setPhoneInput()
                .setText(getPhone())
                .setHint("请输入手机号")
                .init();

        inputAuthCodeView = findViewById(R.id.inputAuthCodeView);
        inputAuthCodeView.setTitle("验证码")
                .setHint("请输入验证码")
                .init(() -> {
                    String phone = inputPhoneView.getText();
                    if (ZMStringUtil.isEmpty(phone)) {
                        ToastUtil.showShort("请输入手机号");
                        return false;
                    } else if (!ZMStringUtil.isMobileNo(phone)) {
                        ToastUtil.showShort("请输入正确的手机号");
                        return false;
                    }
                    sendAuthCode(phone);
                    return true;
                });

        inputPwdView1 = findViewById(R.id.login_inputPwdView1);
        // checkAndLogin checks only that both entries are non-empty and equal; the length and
        // character rule shown in the hint is not tested in this class.
        inputPwdView1.setTitle("新密码")
                .setHint("请输入新密码（6~10，大小写字母+数字）")
                .init();

        inputPwdView2 = findViewById(R.id.login_inputPwdView2);
        inputPwdView2.setTitle("新密码")
                .setHint("请再次输入新密码")
                .init();

        findViewById(R.id.root_view).setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    private String getPhone() {
        UserBaseInfoBean userinfo = (UserBaseInfoBean) HawkUtil.get("user_info");
        if (userinfo == null) {
            return "";
        }
        return userinfo.getPhoneNum();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.root_view) {
            KeyBoardUtil.hideSoftKeyboard(this);
        } else if (id == R.id.btn_login) {
            KeyBoardUtil.hideSoftKeyboard(this);
            checkAndLogin();
        }
    }


    /**
     * Checks run in order, and the first failure shows its toast and returns. The phone is only
     * checked for being non-empty and is not passed to resetPwd. For example, "abc123" and
     * "abc124" pass the empty checks but stop at the mismatch toast.
     */
    private void checkAndLogin() {
        String phone = inputPhoneView.getText();
        if (ZMStringUtil.isEmpty(phone)) {
            ToastUtil.showShort("请输入手机号");
            return;
        }
        String code = inputAuthCodeView.getText();
        if (ZMStringUtil.isEmpty(code)) {
            ToastUtil.showShort("请输入验证码");
            return;
        }
        String pwd1 = inputPwdView1.getText();
        if (ZMStringUtil.isEmpty(pwd1)) {
            ToastUtil.showShort("请输入新密码");
            return;
        }
        String pwd2 = inputPwdView2.getText();
        if (ZMStringUtil.isEmpty(pwd2)) {
            ToastUtil.showShort("请再次输入新密码");
            return;
        }
        if (!pwd1.equals(pwd2)) {
            ToastUtil.showShort("两次输入的密码不一致");
            return;
        }
        resetPwd(pwd1, code);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    protected void initData() {

    }

    /**
     * Kept separate from mPresenter, whose type is fixed to UpdatePwdPresenter by the base class.
     */
    private void sendAuthCode(String phone) {
        if (codePresenter == null) {
            codePresenter = new AuthCodePresenter();
            codePresenter.attachView((AuthCodeContract.View) UpdatePwdActivity.this);
        }
        codePresenter.sendAuthCode(phone);
    }

    /**
     * 发送验证码成功
     */
    @Override
    public void onAuthCodeSuccess(String msg) {

    }

    /**
     * Creates and attaches the presenter on first use if none exists, with the cast selecting the
     * UpdatePwdContract view.
     */
    private void resetPwd(String pwd, String code) {
        if (mPresenter == null) {
            mPresenter = new UpdatePwdPresenter();
            mPresenter.attachView((UpdatePwdContract.View) UpdatePwdActivity.this);
        }
        mPresenter.resetPwd(pwd, code);
    }

    /**
     * Called only from the login branch of onResetPwdSuccess; the presenter is attached before the
     * request.
     */
    private void getUserInfo() {
        if (userInfoPresenter == null) {
            userInfoPresenter = new UserInfoPresenter();
            userInfoPresenter.attachView(this);
        }
        userInfoPresenter.getCompleteUserInfo();
    }

    @Override
    public void onResetPwdSuccess(LoginBean data) {
        // The token is saved before branching, so the user-info request in login mode runs with
        // the new token. That branch neither shows a dialog nor finishes the screen.
        LoginHelper.saveToken(data.token);
        if ("login".equals(from)) {
            getUserInfo();
        } else {
            new CommonDialog(this)
                    .setTitle("修改成功")
                    .setMessage("请牢记你的密码！")
                    .setConfirmText("知道了")
                    .setConfirmListener(view -> finish())
                    .hideCancel()
                    .hideClose()
                    .setCanCancel(false)
                    .show();
        }
    }

    /**
     * Only getCompleteUserInfo is requested here, so this reply never comes.
     */
    @Override
    public void onUserInfoSuccess(UserInfoBean userInfo) {
    }

    @Override
    public void onUserCompleteInfoSuccess(UserCompleteInfoBean resp) {
        LoginHelper.saveCompleteUserInfo(resp, false);
    }

}
