/*
 * Logs a user in with a phone number and an SMS code. Tapping send on the code field checks the
 * phone and asks the code presenter to send a code. Tapping login checks the phone, the code and
 * the privacy-agreement box, then calls the login presenter. A successful login saves the token
 * and starts two lookups, the full user profile and the school membership. Each lookup uses its
 * own presenter, created on first use and attached to this activity as its view. A profile
 * callback stores the data, posts refresh events and closes the screen, while the school callback
 * only stores what it receives.
 */
package com.zennotro.doctor.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.common.Constants;
import com.zennotro.doctor.common.EventCenter;
import com.zennotro.doctor.contract.user.AuthCodeContract;
import com.zennotro.doctor.contract.user.LoginContract;
import com.zennotro.doctor.contract.user.OrgUserInfoContract;
import com.zennotro.doctor.contract.user.UserInfoContract;
import com.zennotro.doctor.entity.user.LoginBean;
import com.zennotro.doctor.entity.user.UserCompleteInfoBean;
import com.zennotro.doctor.entity.user.UserInfoBean;
import com.zennotro.doctor.entity.user.UserOrgBean;
import com.zennotro.doctor.manage.LoginHelper;
import com.zennotro.doctor.presenter.user.AuthCodePresenter;
import com.zennotro.doctor.presenter.user.LoginPresenter;
import com.zennotro.doctor.presenter.user.OrgUserPresenter;
import com.zennotro.doctor.presenter.user.UserInfoPresenter;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.login.InputAuthCodeView;
import com.zennotro.doctor.widget.login.InputPhoneView;
import com.zennotro.doctor.widget.login.LoginBottomAreaView;

import org.greenrobot.eventbus.EventBus;

/**
 * 手机号-验证码登录
 */
public class AuthLoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginContract.View, AuthCodeContract.View, OrgUserInfoContract.View, UserInfoContract.View, View.OnClickListener {
    private InputPhoneView inputPhoneView;
    private InputAuthCodeView inputAuthCodeView;
    private LoginBottomAreaView bottomAreaView;

    private AuthCodePresenter authCodePresenter;
    private UserInfoPresenter userInfoPresenter;
    private OrgUserPresenter orgUserPresenter;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, AuthLoginActivity.class));
    }

    @Override
    protected void initView() {
        setLightMode();

        // The school-account shortcut in the title bar appears only when the stored version status
        // equals version_normal and the build is a debug one. It opens the school login and closes
        // this screen.
        if ("version_normal".equals(HawkUtil.getString("app_version_status")) && Constants.isDebug) {
            titleBar.initHead("", "学校账号登录", () -> {
                CollegeLoginActivity.startActivity(this);
                finish();
            });
        } else {
            titleBar.initHead("");
        }

        bottomAreaView = (LoginBottomAreaView) findViewById(R.id.loginBottomArea);

        inputPhoneView = (InputPhoneView) findViewById(R.id.inputPhoneView);
        inputPhoneView.setTitle("手机号")
                .setInputLength()
                .setHint("请输入手机号")
                .init();

        inputAuthCodeView = (InputAuthCodeView) findViewById(R.id.authCodeView);
        inputAuthCodeView.setTitle("验证码")
                .setHint("请输入验证码")
                .init(() -> {
                    String phone = inputPhoneView.getText();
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

        initViewData();
        initViewAction();
    }

    private void initViewData() {
        // Prefills the phone field from the value saved under login_phone, and leaves the field
        // untouched when nothing is stored.
        String phone = HawkUtil.getString("login_phone");
        if (ZMStringUtil.isNotEmpty(phone)) {
            inputPhoneView.setText(phone);
        }
    }

    private void initViewAction() {
        findViewById(R.id.root_view).setOnClickListener(this);
        findViewById(R.id.tv_other_login).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_other_login:
                // The typed phone, possibly empty, is passed to the password login so the user
                // need not retype it, and this screen closes.
                PwdLoginActivity.startActivity(this, inputPhoneView.getText());
                finish();
                break;
            case R.id.root_view:
                KeyBoardUtil.hideSoftKeyboard(this);
                break;
            case R.id.btn_login:
                KeyBoardUtil.hideSoftKeyboard(this);
                checkAndLogin();
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in a fixed order and stop at the first failure with a toast: empty phone,
     * then empty code, then an unchecked agreement box. The phone format is not checked here, only
     * when a code is requested. Analytics is logged only once every check passes.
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

        if (!bottomAreaView.isAgree()) {
            ToastUtil.showShort("请阅读并同意隐私协议");
            return;
        }

        MobclickAgent.onEvent(this, "login_auth_code");
        phoneLogin(phone, authCode);
    }

    //发送验证码
    private void sendAuthCodeByPhone(String phone) {
        // Each presenter is created and attached only once, so repeated taps reuse the same
        // instance.
        if (authCodePresenter == null) {
            authCodePresenter = new AuthCodePresenter();
            authCodePresenter.attachView(this);
        }
        authCodePresenter.sendAuthCode(phone);
    }

    //手机号验证码登录
    private void phoneLogin(String phone, String code) {
        // mPresenter is built here only when the base class has not already provided one.
        if (mPresenter == null) {
            mPresenter = new LoginPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.phoneLogin(phone, code);
    }

    //查询用户信息
    private void getUserInfo() {
        if (userInfoPresenter == null) {
            userInfoPresenter = new UserInfoPresenter();
            userInfoPresenter.attachView(this);
        }
        userInfoPresenter.getCompleteUserInfo();
    }

    //查询用户学校信息
    private void getUserOrgDetail() {
        if (orgUserPresenter == null) {
            orgUserPresenter = new OrgUserPresenter();
            orgUserPresenter.attachView(this);
        }
        orgUserPresenter.getUserOrgDetail();
    }

    @Override
    public void onLoginSuccess(LoginBean loginBean) {
        // The token is stored before the two follow-up requests are issued.
        LoginHelper.saveToken(loginBean.token);

        getUserInfo();
        getUserOrgDetail();
    }

    @Override
    public void onUserInfoSuccess(UserInfoBean userInfo) {
        // Both profile callbacks store their result, post the same three refresh events and
        // finish. Closing the screen does not wait for the school-details callback.
        HawkUtil.put("user_info_extend", userInfo);

        EventBus.getDefault().post(new EventCenter<>("refresh_course_detail"));
        EventBus.getDefault().post(new EventCenter<>("login_data"));
        EventBus.getDefault().post(new EventCenter<>("refresh_agent_code"));
        finish();
    }

    @Override
    public void onUserCompleteInfoSuccess(UserCompleteInfoBean completeInfo) {
        LoginHelper.saveCompleteUserInfo(completeInfo);

        EventBus.getDefault().post(new EventCenter<>("refresh_course_detail"));
        EventBus.getDefault().post(new EventCenter<>("login_data"));
        EventBus.getDefault().post(new EventCenter<>("refresh_agent_code"));
        finish();
    }

    @Override
    public void onUserOrgDetailSuccess(UserOrgBean orgInfo) {
        LoginHelper.saveUserOrgInfo(orgInfo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_phone;
    }

    @Override
    public void onAgreeJoinOrgSuccess(String msg) {

    }
}
