/*
 * Signs a user in with a phone number and password. The phone field is filled from the number
 * passed by the previous screen, or else from the stored "login_phone", and checkAndLogin
 * validates phone, password and policy agreement before the presenter sends the request. After
 * login succeeds the token is saved and two requests start back to back: complete user info and
 * organisation details. The organisation reply is only stored, while the user-info reply posts
 * refresh events and closes the screen, so closing does not wait for the organisation reply. In
 * debug builds where app_version_status is "version_normal", the title bar offers a switch to
 * school account login.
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
import com.zennotro.doctor.contract.user.LoginContract;
import com.zennotro.doctor.contract.user.OrgUserInfoContract;
import com.zennotro.doctor.contract.user.UserInfoContract;
import com.zennotro.doctor.entity.user.LoginBean;
import com.zennotro.doctor.entity.user.UserCompleteInfoBean;
import com.zennotro.doctor.entity.user.UserInfoBean;
import com.zennotro.doctor.entity.user.UserOrgBean;
import com.zennotro.doctor.manage.LoginHelper;
import com.zennotro.doctor.presenter.user.LoginPresenter;
import com.zennotro.doctor.presenter.user.OrgUserPresenter;
import com.zennotro.doctor.presenter.user.UserInfoPresenter;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.login.InputPhoneView;
import com.zennotro.doctor.widget.login.InputPwdView;
import com.zennotro.doctor.widget.login.LoginBottomAreaView;

import org.greenrobot.eventbus.EventBus;

/**
 * 手机号登录
 */
public class PwdLoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginContract.View, UserInfoContract.View, OrgUserInfoContract.View, View.OnClickListener {
    private InputPhoneView inputPhoneView;
    private InputPwdView inputPwdView;
    private LoginBottomAreaView bottomAreaView;//政策和是否选择同意
    /**
     * Null when the starting screen passed no phone; initViewData then falls back to the stored
     * number.
     */
    private String newInputPhone;//上个页面传递过来的手机号
    private UserInfoPresenter userInfoPresenter;
    private OrgUserPresenter orgUserPresenter;

    /**
     * Puts the phone typed on the previous screen under the extra "phone"; a null phone is
     * allowed.
     */
    public static void startActivity(Activity activity, String phone) {
        Intent intent = new Intent(activity, PwdLoginActivity.class);
        intent.putExtra("phone", phone);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        Intent intent = getIntent();
        newInputPhone = intent.getStringExtra("phone");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_pwd;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        setLightMode();
        // Must run before initViewData, which reads newInputPhone.
        getIntentValue();
        // The school-login shortcut appears only when both conditions hold, and it finishes this
        // screen so the school screen replaces it; otherwise the title bar gets an empty title and
        // no action.
        if ("version_normal".equals(HawkUtil.getString("app_version_status")) && Constants.isDebug) {
            titleBar.initHead("", "学校账号登录", () -> {
                CollegeLoginActivity.startActivity(this);
                finish();
            });
        } else {
            titleBar.initHead("");
        }


        inputPhoneView = findViewById(R.id.inputPhoneView);
        inputPhoneView.setTitle("手机号").setHint("请输入手机号").init();
        inputPwdView = findViewById(R.id.inputPwdView);
        inputPwdView.setTitle("密码").setHint("请输入密码").init();
        bottomAreaView = findViewById(R.id.loginBottomArea);

        initViewData();
        initViewAction();
    }

    /**
     * A passed-in phone wins over the stored "login_phone"; if both are empty the field stays
     * blank.
     */
    private void initViewData() {
        //如果手机号码不为null，则展示
        if (ZMStringUtil.isNotEmpty(newInputPhone)) {
            inputPhoneView.setText(newInputPhone);
        } else {
            //否者尝试获取之前填充过得手机号码
            String lastLoginPhone = HawkUtil.getString("login_phone");
            if (ZMStringUtil.isNotEmpty(lastLoginPhone)) {
                inputPhoneView.setText(lastLoginPhone);
            }
        }
    }

    private void initViewAction() {
        findViewById(R.id.root_view).setOnClickListener(this);//隐藏输入法
        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
        findViewById(R.id.tv_other_login).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root_view:
                KeyBoardUtil.hideSoftKeyboard(this);
                break;
            case R.id.tv_forget_pwd:
                // Password reset also requires the policy agreement and opens the reset screen in
                // "login" mode.
                if (!bottomAreaView.isAgree()) {
                    ToastUtil.showShort("请阅读并同意隐私政策");
                    return;
                }
                UpdatePwdActivity.startActivity(this, "login");
                break;
            case R.id.tv_other_login:
                AuthLoginActivity.startActivity(this);
                // Finishing here means back does not return to this screen.
                finish();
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
     * Checks run phone, password, then agreement and stop at the first failure; the phone is only
     * tested for emptiness, not format.
     */
    private void checkAndLogin() {
        String phone = inputPhoneView.getText();
        //校验手机号
        if (ZMStringUtil.isEmpty(phone)) {
            ToastUtil.showShort("请输入手机号");
            return;
        }
        String pwd = inputPwdView.getText();
        if (ZMStringUtil.isEmpty(pwd)) {
            ToastUtil.showShort("请输入密码");
            return;
        }
        if (!bottomAreaView.isAgree()) {
            ToastUtil.showShort("请阅读并同意隐私政策");
            return;
        }
        MobclickAgent.onEvent(this, "login_phone_pwd");
        phonePwdLogin(phone, pwd);
    }

    /**
     * Creates and attaches the login presenter if none exists yet; success comes back in
     * onLoginSuccess.
     */
    private void phonePwdLogin(String phone, String pwd) {
        if (mPresenter == null) {
            mPresenter = new LoginPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.phonePwdLogin(phone, pwd);
    }

    /**
     * 获取完整用户信息
     */
    private void getUserInfo() {
        if (userInfoPresenter == null) {
            userInfoPresenter = new UserInfoPresenter();
            userInfoPresenter.attachView(this);
        }
        userInfoPresenter.getCompleteUserInfo();
    }


    private void getUserOrgDetail() {
        if (orgUserPresenter == null) {
            orgUserPresenter = new OrgUserPresenter();
            orgUserPresenter.attachView(this);
        }
        orgUserPresenter.getUserOrgDetail();
    }

    /**
     * The token is saved before either request starts; both requests are sent without waiting for
     * each other, so their callbacks can arrive in either order.
     */
    @Override
    public void onLoginSuccess(LoginBean bean) {
        LoginHelper.saveToken(bean.token);
        //获取用户信息
        getUserInfo();
        //获取机构信息
        getUserOrgDetail();
    }

    /**
     * Stores basic user info under "user_info", posts the same three refresh events as the
     * complete-info path and closes the screen.
     */
    @Override
    public void onUserInfoSuccess(UserInfoBean bean) {
        HawkUtil.put("user_info", bean);
        EventBus.getDefault().post(new EventCenter<>("refresh_course_detail"));
        EventBus.getDefault().post(new EventCenter<>("login_data"));
        //刷新推广码
        EventBus.getDefault().post(new EventCenter<>("refresh_agent_code"));
        finish();
    }

    @Override
    public void onUserCompleteInfoSuccess(UserCompleteInfoBean bean) {
        LoginHelper.saveCompleteUserInfo(bean);
        EventBus.getDefault().post(new EventCenter<>("refresh_course_detail"));
        EventBus.getDefault().post(new EventCenter<>("login_data"));
        //刷新推广码
        EventBus.getDefault().post(new EventCenter<>("refresh_agent_code"));
        finish();
    }

    /**
     * Only saves the organisation info, with no events and no finish; unlike the school flow, this
     * step does not start the user-info request.
     */
    @Override
    public void onUserOrgDetailSuccess(UserOrgBean bean) {
        LoginHelper.saveUserOrgInfo(bean);
    }

    @Override
    public void onAgreeJoinOrgSuccess(String bean) {

    }
}
