/*
 * Verifies a phone number with an SMS code in one of four modes, chosen by the "from" intent
 * extra: binding a phone, confirming the current phone, entering a new phone, or confirming
 * account deletion. initView reads the extras, lays out the fields for the mode, and wires the
 * code-request button. Changing a phone takes two launches of this activity. The confirm step
 * forwards the stored phone and the code the user typed as extras to a new instance in
 * input-new-phone mode. That instance's submit hands both old and new pairs to
 * UpdatePhonePresenter, and a successful update saves the returned token and number.
 */
package com.zennotro.doctor.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.contract.user.AuthCodeContract;
import com.zennotro.doctor.contract.user.UpdatePhoneContract;
import com.zennotro.doctor.entity.user.LoginBean;
import com.zennotro.doctor.entity.user.UserBaseInfoBean;
import com.zennotro.doctor.manage.LoginHelper;
import com.zennotro.doctor.presenter.user.AuthCodePresenter;
import com.zennotro.doctor.presenter.user.UpdatePhonePresenter;
import com.zennotro.doctor.ui.activity.mine.setting.AccountSafeActivity;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;
import com.zennotro.doctor.widget.login.InputAuthCodeView;
import com.zennotro.doctor.widget.login.InputPhoneView;

public class SendCodeActivity extends BaseMvpActivity<AuthCodePresenter> implements AuthCodeContract.View, UpdatePhoneContract.View, View.OnClickListener {


    /**
     * Values for the "from" extra, compared with equals, so a null or unknown value matches no
     * mode.
     */
    public static final String TYPE_UPDATE_PHONE = "update_phone";

    public static final String TYPE_BINDING_PHONE = "binding_phone";
    public static final String TYPE_INPUT_NEW_PHONE = "input_new_phone";

    public static final String TYPE_WRITE_OFF = "write_off";
    private TextView tvResetPwdTitle;
    private TextView btn;
    private InputPhoneView inputPhoneView1;
    private InputPhoneView inputPhoneView2;
    private InputAuthCodeView inputAuthCodeView;

    private String from;
    /**
     * Filled only by the four-argument startActivity, so these stay null in every mode except
     * input-new-phone.
     */
    private String oldAuthCode;
    private String oldPhone;

    /**
     * Created and attached on first use in updatePhone; this activity is its view and receives
     * onUploadPhoneSuccess.
     */
    private UpdatePhonePresenter updatePhonePresenter;


    public static void startActivity(Activity mContext,  String from) {
        Intent intent = new Intent(mContext, SendCodeActivity.class);
        intent.putExtra("from", from);
        mContext.startActivity(intent);

    }

    /**
     * Used by the confirm step to carry the current phone and the typed code into the next step;
     * the code is not checked before it is forwarded.
     */
    public static void startActivity(Activity mContext,  String from, String oldPhone, String oldAuthCode) {
        Intent intent = new Intent(mContext, SendCodeActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("oldPhone", oldPhone);
        intent.putExtra("oldAuthCode", oldAuthCode);
        mContext.startActivity(intent);
    }


    private void getIntentValue() {
        from = getIntent().getStringExtra("from");
        oldPhone = getIntent().getStringExtra("oldPhone");
        oldAuthCode = getIntent().getStringExtra("oldAuthCode");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_auth_code;
    }


    @Override
    protected void initView() {
        setLightMode();

        getIntentValue();
        titleBar.initHead("");
        findViewById(R.id.root_view).setOnClickListener(this);


        tvResetPwdTitle = findViewById(R.id.tv_reset_pwd_title);

        inputPhoneView1 = findViewById(R.id.inputPhoneView1);
        inputPhoneView2 = findViewById(R.id.inputPhoneView2);
        inputAuthCodeView = findViewById(R.id.inputAuthCodeView);
        btn = findViewById(R.id.btn_login);
        btn.setOnClickListener(this);

        // A from value matching none of the four constants skips all mode setup, leaving the
        // fields as the layout defines them.
        if (TYPE_BINDING_PHONE.equals(from)) {
            //绑定手机号首次登录，需要手机号输入框和验证码认证框
            bindingPhoneView();

        } else if (TYPE_UPDATE_PHONE.equals(from)) {
            //更换手机号，先验证当前手机号
            updatePhoneView();

        } else if (TYPE_INPUT_NEW_PHONE.equals(from)) {
            //更换手机号，输入新手机号和验证码
            updatePhoneInputNewPhoneView();

        } else if (TYPE_WRITE_OFF.equals(from)) {
            //注销手机号认证
            logoutView();
        }
        // In every mode the code goes to inputPhoneView2: the locked stored number when confirming
        // or deleting, or the typed number when binding or entering a new phone. An empty or
        // malformed number shows a toast and returns false; true means a request was issued.
        inputAuthCodeView.setTitle("验证码").setHint("请输入验证码").init(() -> {
            String phone = inputPhoneView2.getText();
            if (ZMStringUtil.isEmpty(phone)) {
                ToastUtil.showShort("请输入手机号");
                return false;
            }
            if (!ZMStringUtil.isMobileNo(phone)) {
                ToastUtil.showShort("请输入正确的手机号");
                return false;
            }
            sendAuthCodeByPhone(phone);
            return true;
        });
    }


    private String getPhone() {
        // Reads the cached profile under "user_info"; with no cache the locked fields show an
        // empty string.
        UserBaseInfoBean user = (UserBaseInfoBean) HawkUtil.get("user_info");
        if (user == null) {
            return "";
        } else {
            return user.phoneNum;
        }
    }

    private void bindingPhoneView() {
        tvResetPwdTitle.setText("绑定手机号");

        inputPhoneView1.setVisibility(View.GONE);

        inputPhoneView2.setTitle("手机号").setInputLength().setHint("请输入手机号").init();

        btn.setText("完成");
    }

    private void updatePhoneView() {
        tvResetPwdTitle.setText("更换手机号");

        inputPhoneView1.setVisibility(View.GONE);

        inputPhoneView2.setTitle("手机号").setInputLength().setText(getPhone()).init();
        // Locks the stored number so the code is requested for, and later forwarded with, the
        // current phone.
        inputPhoneView2.setEnabled(false);

        btn.setText("下一步");
    }

    private void updatePhoneInputNewPhoneView() {
        tvResetPwdTitle.setText("输入新手机号");

        inputPhoneView1.setVisibility(View.VISIBLE);

        inputPhoneView1.setTitle("旧手机号").setInputLength().setText(getPhone()).init();
        // Display only; the old phone actually sent comes from the oldPhone extra, not from this
        // field.
        inputPhoneView1.setEnabled(false);
        inputPhoneView2.setTitle("新手机号").setInputLength().setHint("请输入手机号").init();

        btn.setText("完成");


    }

    private void logoutView() {
        tvResetPwdTitle.setText("注销账号");

        inputPhoneView1.setVisibility(View.GONE);

        inputPhoneView2.setTitle("手机号").setInputLength().setText(getPhone()).init();
        inputPhoneView2.setEnabled(false);
        btn.setText("完成");
    }


    @Override
    protected void initData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // In confirm-current-phone mode the button only checks that both fields are
                // non-empty and opens the next step without finishing this one.
                if (TYPE_UPDATE_PHONE.equals(from)) {

                    String newPhone = inputPhoneView2.getText();
                    String authCode = inputAuthCodeView.getText();

                    if (ZMStringUtil.isEmpty(newPhone)) {
                        ToastUtil.showShort("请输入手机号");
                        return;
                    }
                    if (ZMStringUtil.isEmpty(authCode)) {
                        ToastUtil.showShort("请输入验证码");
                        return;
                    }
                    startActivity(this, TYPE_INPUT_NEW_PHONE, newPhone, authCode);


                } else {
                    KeyBoardUtil.hideSoftKeyboard(this);
                    checkAndLogin();
                }
                break;
            case R.id.root_view:
                KeyBoardUtil.hideSoftKeyboard(this);
                break;


        }

    }

    /**
     * Checks the phone, then the code, stopping with a toast at the first empty one; only
     * input-new-phone mode then issues a request.
     */
    private void checkAndLogin() {
        String phone = inputPhoneView2.getText();
        if (ZMStringUtil.isEmpty(phone)) {
            ToastUtil.showShort("请输入手机号");
            return;
        }
        String authCode = inputAuthCodeView.getText();
        if (ZMStringUtil.isEmpty(authCode)) {
            ToastUtil.showShort("请输入验证码");
            return;
        }

        if (TYPE_INPUT_NEW_PHONE.equals(from)) {
            updatePhone(phone, authCode);

        } else if (TYPE_WRITE_OFF.equals(from)) {

        }


    }

    private void sendAuthCodeByPhone(String phone) {
        // Created and attached lazily on the first code request, so mPresenter may be null until
        // then.
        if (mPresenter == null) {
            mPresenter = new AuthCodePresenter();
            mPresenter.attachView(this);
        }
        mPresenter.sendAuthCode(phone);
    }


    private void updatePhone(String newPhone, String authCode) {
        if (updatePhonePresenter == null) {
            updatePhonePresenter = new UpdatePhonePresenter();
            updatePhonePresenter.attachView(this);
        }
        // Pairs the old phone and code from the intent extras with the new phone and code typed on
        // this screen.
        updatePhonePresenter.updatePhone(oldPhone, oldAuthCode, newPhone, authCode);
    }


    @Override
    public void onUploadPhoneSuccess(LoginBean login, String newPhoneNum) {
        // The token returned by the update replaces the saved one, and the cached phone becomes
        // newPhoneNum.
        LoginHelper.saveToken(login.token);
        LoginHelper.updatePhone(newPhoneNum);
        // Built with cancel and close hidden and cancelling off; confirming opens the account
        // safety screen and finishes this instance.
        CommonDialog dialog = new CommonDialog(this).setTitle("恭喜您").setMessage("手机号修改成功！").setConfirmText("知道了").setConfirmListener(view -> {

            AccountSafeActivity.startActivity(this);
            finish();
        }).hideCancel().hideClose().setCanCancel(false);
        dialog.show();
    }

}
