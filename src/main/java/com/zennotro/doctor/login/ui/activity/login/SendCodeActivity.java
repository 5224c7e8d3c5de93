/*
 * Runs one screen in four modes, chosen by the "from" extra: binding a phone, confirming the
 * current phone before a change, entering the new phone, and account write-off. initView reads the
 * extras, fills the shared views for the chosen mode and wires the send-code callback. The submit
 * button either relaunches this activity in new-phone mode with the entered old phone and code, or
 * validates the fields and calls UpdatePhonePresenter. Presenters are created on first use, and
 * the success callbacks update the stored login data before showing a dialog that closes the
 * screen.
 */
package com.zennotro.doctor.login.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.login.bean.LoginBean;
import com.zennotro.doctor.login.bean.UserBaseInfoBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.contract.user.AuthCodeContract;
import com.zennotro.doctor.login.contract.UpdatePhoneContract;
import com.zennotro.doctor.presenter.user.AuthCodePresenter;
import com.zennotro.doctor.login.presenter.UpdatePhonePresenter;
import com.zennotro.doctor.login.widget.login.InputAuthCodeView;
import com.zennotro.doctor.login.widget.login.InputPhoneView;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;

/**
 * 绑定、更换手机号及注销账号的验证码页面
 */
public class SendCodeActivity extends BaseMvpActivity<AuthCodePresenter> implements AuthCodeContract.View, UpdatePhoneContract.View, View.OnClickListener {

    /**
     * Values passed as the "from" extra. If the value is missing or unknown, no branch in initView
     * or checkAndLogin matches, so no request is sent on submit.
     */
    public static final String TYPE_BINDING_PHONE = "binding_phone";
    public static final String TYPE_UPDATE_PHONE = "update_phone";
    public static final String TYPE_INPUT_NEW_PHONE = "input_new_phone";
    public static final String TYPE_WRITE_OFF = "write_off";

    private InputPhoneView inputPhoneView1, inputPhoneView2;
    private InputAuthCodeView inputAuthCodeView;
    private TextView tvResetPwdTitle;
    private TextView btn;

    private String from;

    /**
     * Filled only by the four-argument launcher and read only in updatePhone. Under any other
     * launch they stay null.
     */
    private String oldPhone, oldAuthCode;


    private UpdatePhonePresenter updatePhonePresenter;

    /**
     * The old phone and code extras are not set here, so getIntentValue reads null for both.
     */
    public static void startActivity(Activity activity, String type) {
        Intent intent = new Intent(activity, SendCodeActivity.class);
        intent.putExtra("from", type);
        activity.startActivity(intent);
    }

    /**
     * Used by the update-phone step to chain into TYPE_INPUT_NEW_PHONE. The old number and its
     * code travel with the intent to the second screen.
     */
    public static void startActivity(Activity activity, String type, String oldPhone, String oldAuthCode) {
        Intent intent = new Intent(activity, SendCodeActivity.class);
        intent.putExtra("from", type);
        intent.putExtra("oldPhone", oldPhone);
        intent.putExtra("oldAuthCode", oldAuthCode);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        from = getIntent().getStringExtra("from");
        oldPhone = getIntent().getStringExtra("oldPhone");
        oldAuthCode = getIntent().getStringExtra("oldAuthCode");
    }

    @Override
    protected void initView() {
        setLightMode();
        // This must run before the mode branch below, because the branch reads from.
        getIntentValue();
        titleBar.initHead("");

        findViewById(R.id.root_view).setOnClickListener(this);

        tvResetPwdTitle = findViewById(R.id.tv_reset_pwd_title);
        inputPhoneView1 = findViewById(R.id.inputPhoneView1);
        inputPhoneView2 = findViewById(R.id.inputPhoneView2);
        inputAuthCodeView = findViewById(R.id.inputAuthCodeView);
        btn = findViewById(R.id.btn_login);
        btn.setOnClickListener(this);

        if (TYPE_BINDING_PHONE.equals(from)) {
            bindingPhoneView();
        } else if (TYPE_UPDATE_PHONE.equals(from)) {
            updatePhoneView();
        } else if (TYPE_INPUT_NEW_PHONE.equals(from)) {
            updatePhoneInputNewPhoneView();
        } else if (TYPE_WRITE_OFF.equals(from)) {
            logoutView();
        }

        // The code is always sent to whatever inputPhoneView2 holds. In update and write-off modes
        // that is the cached number in a disabled field; in new-phone mode it is the newly typed
        // number. The callback returns false when the number is empty or malformed, and true only
        // after the request is sent.
        inputAuthCodeView.setTitle("验证码")
                .setHint("请输入验证码")
                .init(() -> {
                    String phone = inputPhoneView2.getText();
                    if (ZMStringUtil.isEmpty(phone)) {
                        ToastUtil.showShort("请输入手机号");
                        return false;
                    } else if (!ZMStringUtil.isMobileNo(phone)) {
                        ToastUtil.showShort("请输入正确的手机号");
                        return false;
                    }
                    sendAuthCodeByPhone(phone);
                    return true;
                });
    }

    /**
     * Reads the cached user info. With nothing cached it returns "", so the pre-filled field is
     * empty and the send-code callback stops at the empty-number toast.
     */
    private String getPhone() {
        UserBaseInfoBean userinfo = (UserBaseInfoBean) HawkUtil.get("user_info");
        if (userinfo == null) {
            return "";
        }
        return userinfo.getPhoneNum();
    }

    private void bindingPhoneView() {
        tvResetPwdTitle.setText("绑定手机号");

        inputPhoneView1.setVisibility(View.GONE);

        inputPhoneView2.setTitle("手机号").setPhoneInput()
                .setHint("请输入手机号")
                .init();

        btn.setText("完成");
    }

    private void updatePhoneView() {
        tvResetPwdTitle.setText("更换手机号");

        inputPhoneView1.setVisibility(View.GONE);

        inputPhoneView2.setTitle("手机号").setPhoneInput()
                .setText(getPhone())
                .init();
        // Disabled so that the code can only go to the number already on the account.
        inputPhoneView2.setEnabled(false);

        btn.setText("下一步");
    }

    private void updatePhoneInputNewPhoneView() {
        tvResetPwdTitle.setText("输入新手机号");

        // Set to VISIBLE explicitly; every other mode hides this view.
        inputPhoneView1.setVisibility(View.VISIBLE);
        inputPhoneView1.setTitle("旧手机号").setPhoneInput()
                .setText(getPhone())
                .init();
        inputPhoneView1.setEnabled(false);

        inputPhoneView2.setTitle("新手机号").setPhoneInput()
                .setHint("请输入手机号")
                .init();
        btn.setText("完成");
    }

    private void logoutView() {
        tvResetPwdTitle.setText("注销账号");

        inputPhoneView1.setVisibility(View.GONE);

        inputPhoneView2.setTitle("手机号").setPhoneInput()
                .setText(getPhone())
                .init();
        inputPhoneView2.setEnabled(false);

        btn.setText("完成");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.root_view) {
            KeyBoardUtil.hideSoftKeyboard(this);
        } else if (id == R.id.btn_login) {
            // Update mode submits nothing itself. It starts a new instance of this activity in
            // new-phone mode with the checked phone and code, and this instance stays in the back
            // stack. The keyboard is not hidden in this branch.
            if (TYPE_UPDATE_PHONE.equals(from)) {
                String oldPhone = inputPhoneView2.getText();
                String code = inputAuthCodeView.getText();
                if (ZMStringUtil.isEmpty(oldPhone)) {
                    ToastUtil.showShort("请输入手机号");
                    return;
                }
                if (ZMStringUtil.isEmpty(code)) {
                    ToastUtil.showShort("请输入验证码");
                    return;
                }
                startActivity(this, TYPE_INPUT_NEW_PHONE, oldPhone, code);
            } else {
                KeyBoardUtil.hideSoftKeyboard(this);
                checkAndLogin();
            }
        }
    }


    /**
     * Checks only that the phone and code are non-empty, not the phone's format, then dispatches
     * by mode. For example, with from set to input_new_phone, phone P and code C, it calls
     * updatePhone(P, C), which sends oldPhone, oldAuthCode, P and C together.
     */
    private void checkAndLogin() {
        String phone = inputPhoneView2.getText();
        if (ZMStringUtil.isEmpty(phone)) {
            ToastUtil.showShort("请输入手机号");
            return;
        }
        String code = inputAuthCodeView.getText();
        if (ZMStringUtil.isEmpty(code)) {
            ToastUtil.showShort("请输入验证码");
            return;
        }
        if (TYPE_INPUT_NEW_PHONE.equals(from)) {
            updatePhone(phone, code);
        } else if (TYPE_BINDING_PHONE.equals(from)) {
            bindingPhone(phone, code);
        } else if (TYPE_WRITE_OFF.equals(from)) {
            // 注销账号时此处不提交请求
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_auth_code;
    }

    @Override
    protected void initData() {

    }

    /**
     * 发送验证码成功
     */
    @Override
    public void onAuthCodeSuccess(String msg) {

    }


    /**
     * Creates and attaches the presenter on first use if none exists, so the view is attached
     * before the first sendAuthCode.
     */
    private void sendAuthCodeByPhone(String phone) {
        if (mPresenter == null) {
            mPresenter = new AuthCodePresenter();
            mPresenter.attachView((AuthCodeContract.View) SendCodeActivity.this);
        }
        mPresenter.sendAuthCode(phone);
    }

    /**
     * The old phone and code come from the intent fields, not from the views on this screen.
     */
    private void updatePhone(String newPhone, String code) {
        if (updatePhonePresenter == null) {
            updatePhonePresenter = new UpdatePhonePresenter();
            updatePhonePresenter.attachView(this);
        }
        updatePhonePresenter.updatePhone(oldPhone, oldAuthCode, newPhone, code);
    }

    /**
     * Shares the lazily created presenter with updatePhone, so at most one instance is attached
     * per activity.
     */
    private void bindingPhone(String phone, String code) {
        if (updatePhonePresenter == null) {
            updatePhonePresenter = new UpdatePhonePresenter();
            updatePhonePresenter.attachView(this);
        }
        updatePhonePresenter.bindingPhone(phone, code);
    }

    /**
     * Stores the token returned by the change, then the new phone. The dialog cannot be cancelled,
     * so only its confirm button closes the screen. Only this instance finishes; the earlier
     * update-phone screen stays open beneath it.
     */
    @Override
    public void onUploadPhoneSuccess(LoginBean data, String phone) {
        LoginHelper.saveToken(data.token);
        LoginHelper.updatePhone(phone);
        new CommonDialog(this)
                .setTitle("提示")
                .setMessage("手机号修改成功！")
                .setConfirmText("知道了")
                .setConfirmListener(view -> finish())
                .hideCancel()
                .hideClose()
                .setCanCancel(false)
                .show();
    }

    /**
     * Unlike a phone change, binding receives no token here, so only the stored phone is updated.
     */
    @Override
    public void onBindingPhoneSuccess(String msg, String phone) {
        LoginHelper.updatePhone(phone);
        new CommonDialog(this)
                .setTitle("提示")
                .setMessage("手机号绑定成功！")
                .setConfirmText("知道了")
                .setConfirmListener(view -> finish())
                .hideCancel()
                .hideClose()
                .setCanCancel(false)
                .show();
    }

}
