/*
 * Lets a user reset or set a password after verifying their phone with an SMS code. The "from"
 * extra picks the wording: "login" gives reset labels, and anything else gives set labels. The
 * phone field is prefilled from the cached profile but stays editable, and the code button sends
 * to whatever it holds. Saving validates the phone, the code and both password entries, then asks
 * UpdatePwdPresenter to reset. On success the token is saved; coming from login, the complete user
 * info is fetched and cached before MainActivity opens, and otherwise a dialog confirms and closes
 * the screen.
 */
package com.zennotro.doctor.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennotro.doctor.MainActivity;
import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.contract.user.AuthCodeContract;
import com.zennotro.doctor.contract.user.UpdatePwdContract;
import com.zennotro.doctor.contract.user.UserInfoContract;
import com.zennotro.doctor.entity.user.LoginBean;
import com.zennotro.doctor.entity.user.UserBaseInfoBean;
import com.zennotro.doctor.entity.user.UserCompleteInfoBean;
import com.zennotro.doctor.entity.user.UserInfoBean;
import com.zennotro.doctor.manage.LoginHelper;
import com.zennotro.doctor.presenter.user.AuthCodePresenter;
import com.zennotro.doctor.presenter.user.OrgUserPresenter;
import com.zennotro.doctor.presenter.user.UpdatePwdPresenter;
import com.zennotro.doctor.presenter.user.UserInfoPresenter;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;
import com.zennotro.doctor.widget.login.InputAuthCodeView;
import com.zennotro.doctor.widget.login.InputPhoneView;
import com.zennotro.doctor.widget.login.InputPwdView;

public class UpdatePwdActivity extends BaseMvpActivity<UpdatePwdPresenter> implements UpdatePwdContract.View, AuthCodeContract.View, UserInfoContract.View, View.OnClickListener {

    private TextView tvResetPwdTitle;
    private Button btnSave;

    private InputPhoneView inputPhoneView;
    private InputAuthCodeView inputAuthCodeView;
    private InputPwdView inputPwdView1;
    private InputPwdView inputPwdView2;

    /**
     * Each presenter is created and attached on first use; this activity implements every view
     * contract they call back into.
     */
    private AuthCodePresenter codePresenter;

    /**
     * Only the value "login" changes behavior; a null extra takes the set-password path.
     */
    private String from;

    private UserInfoPresenter userInfoPresenter;

    private OrgUserPresenter orgUserPresenter;


    public static void startActivity(Activity mContext, String from) {
        Intent intent = new Intent(mContext, UpdatePwdActivity.class);
        intent.putExtra("from", from);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_pwd;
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
        // Prefills the cached number, or an empty string when nothing is cached; the field stays
        // editable.
        inputPhoneView.setTitle("手机号").setInputLength().setText(getPhone()).setHint("请输入手机号").init();
        inputAuthCodeView = findViewById(R.id.inputAuthCodeView);
        // An empty or malformed number shows a toast and returns false before any request; true
        // means a code was requested for that number.
        inputAuthCodeView.setTitle("验证码").setHint("请输入验证码").init(() -> {
            String phone = inputPhoneView.getText();
            if (ZMStringUtil.isEmpty(phone)) {
                ToastUtil.showShort("请输入手机号");
                return false;
            }
            if (!ZMStringUtil.isMobileNo(phone)) {
                ToastUtil.showShort("请输入正确的手机号");
                return false;
            }
            sendAuthCode(phone);
            return true;
        });

        inputPwdView1 = findViewById(R.id.inputPwdView1);
        inputPwdView1.setTitle("新密码").setHint("请输入新密码（6~10，大小写字母+数字）").init();
        inputPwdView2 = findViewById(R.id.inputPwdView2);
        inputPwdView2.setTitle("新密码").setHint("请再次输入新密码").init();

        findViewById(R.id.root_view).setOnClickListener(this);
        btnSave.setOnClickListener(this);

    }


    private String getPhone() {
        UserBaseInfoBean user = (UserBaseInfoBean) HawkUtil.get("user_info");
        if (user == null) {
            return "";
        } else {
            return user.phoneNum;
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                KeyBoardUtil.hideSoftKeyboard(this);
                checkAndLogin();
                break;
            case R.id.root_view:
                KeyBoardUtil.hideSoftKeyboard(this);
                break;
        }
    }


    /**
     * Validates in order the phone, the code, the first password and the second password, stopping
     * at the first empty one. The two passwords must then match exactly, so "Abc123" and "abc123"
     * stop with the mismatch toast.
     */
    private void checkAndLogin() {
        String phone = inputPhoneView.getText();
        if (ZMStringUtil.isEmpty(phone)) {
            ToastUtil.showShort("请输入手机号");
            return;
        }
        String authCode = inputAuthCodeView.getText();
        if (ZMStringUtil.isEmpty(authCode)) {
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

        resetPwd(pwd1, authCode);

    }


    private void sendAuthCode(String phone) {
        if (codePresenter == null) {
            codePresenter = new AuthCodePresenter();
            codePresenter.attachView(this);
        }
        codePresenter.sendAuthCode(phone);
    }


    /**
     * Reuses mPresenter if it is already set; otherwise it creates one and attaches it.
     */
    private void resetPwd(String password, String authCode) {
        if (mPresenter == null) {
            mPresenter = new UpdatePwdPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.resetPwd(password, authCode);
    }


    private void getUserInfo() {
        if (userInfoPresenter == null) {
            userInfoPresenter = new UserInfoPresenter();
            userInfoPresenter.attachView(this);
        }
        // Requests the complete profile, so onUserCompleteInfoSuccess is the callback that
        // follows.
        userInfoPresenter.getCompleteUserInfo();
    }


    @Override
    public void onResetPwdSuccess(LoginBean loginBean) {
        // The token is saved in both modes before branching, so in login mode the profile request
        // runs after it is stored.
        LoginHelper.saveToken(loginBean.token);
        if ("login".equals(from)) {
            getUserInfo();
        } else {
            // Built with cancel and close hidden and cancelling off; confirming only finishes this
            // screen.
            CommonDialog dialog = new CommonDialog(this).setTitle("修改成功").setMessage("请牢记你的密码！").setConfirmText("知道了").setConfirmListener(view -> finish()).hideCancel().hideClose().setCanCancel(false);
            dialog.show();
        }
    }


    @Override
    public void onUserInfoSuccess(UserInfoBean userInfoBean) {
        // Caches the basic profile under "user_info", the key getPhone reads, then opens the main
        // screen.
        HawkUtil.put("user_info", userInfoBean);
        MainActivity.startActivity(this);

    }

    @Override
    public void onUserCompleteInfoSuccess(UserCompleteInfoBean userInfo) {
        // Splits the complete profile into four cache entries; "user_info" receives the nested
        // user object that getPhone reads later.
        HawkUtil.put("user_info", userInfo.user);
        HawkUtil.put("user_info_extend", userInfo.userExtend);
        HawkUtil.put("user_vip", userInfo.userHalos);
        HawkUtil.put("user_balance", userInfo.userBalance);
        MainActivity.startActivity(this);
    }

}
