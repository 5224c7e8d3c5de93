/*
 * Signs a user in with a school account. The user picks a school on a list screen, then enters an
 * account and password and agrees to the privacy policy before the request is sent with the chosen
 * school's id. The school choice comes back as an EventBus "select_collect" event, which sets
 * orgId and the label that checkAndLogin requires to be non-empty. Login then runs as a chain of
 * presenter callbacks: save the token, fetch and save organisation details, then fetch and save
 * the complete user info, post refresh events and close the screen.
 */
package com.zennotro.doctor.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.common.Constants;
import com.zennotro.doctor.common.EventCenter;
import com.zennotro.doctor.contract.user.LoginContract;
import com.zennotro.doctor.contract.user.OrgUserInfoContract;
import com.zennotro.doctor.contract.user.UserInfoContract;
import com.zennotro.doctor.entity.user.CollegeBean;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 学校账号登录
 */
public class CollegeLoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginContract.View, UserInfoContract.View, OrgUserInfoContract.View, View.OnClickListener {

    /**
     * Shows the chosen school's name; checkAndLogin tests this text, not orgId, to decide whether
     * a school has been picked.
     */
    private TextView tvChoiceSchool;
    private InputPhoneView inputPhoneView;
    private InputPwdView inputPwdView;
    private LoginBottomAreaView bottomAreaView;//政策和是否选择同意

    private UserInfoPresenter userInfoPresenter;
    private OrgUserPresenter orgUserPresenter;

    /**
     * Opens this screen without extras, so the school must always be chosen here.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, CollegeLoginActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Set only by a select_collect event, so it stays 0 until a school is chosen; it is passed
     * unchanged to the login request.
     */
    private int orgId;//所属机构id

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_pwd_college;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        setLightMode();

        titleBar.initHead("学校账号登录");
        tvChoiceSchool = findViewById(R.id.tv_choice_school);

        inputPhoneView = findViewById(R.id.inputPhoneView);
        inputPhoneView.setTitle("账号").setHint("请输入账号").init();
        inputPwdView = findViewById(R.id.inputPwdView);
        inputPwdView.setTitle("密码").setHint("请输入密码").init();

        bottomAreaView = findViewById(R.id.loginBottomArea);

        //方便debug使用
        if (Constants.isDebug) {
            // In debug builds both fields are prefilled so the form can be submitted without
            // typing.
            inputPhoneView.setText("demo_user");
            inputPwdView.setText("YOUR_PASSWORD");
        }

        initViewAction();
    }


    /**
     * Every registered view sends its taps to onClick, which switches on the view id.
     */
    private void initViewAction() {
        findViewById(R.id.root_view).setOnClickListener(this);//点击隐藏输入法
        tvChoiceSchool.setOnClickListener(this);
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
            case R.id.tv_choice_school:
                //进入学校列表
                CollegeListActivity.startActivity(this);
                break;
            case R.id.tv_forget_pwd:
                // Password reset also needs the policy agreement; the reset screen is opened with
                // the mode "login".
                if (!bottomAreaView.isAgree()) {
                    ToastUtil.showShort("请阅读并同意隐私政策");
                    return;
                }

                UpdatePwdActivity.startActivity(this, "login");
                break;
            case R.id.tv_other_login:
                AuthLoginActivity.startActivity(this);
                // The other login screen replaces this one, so pressing back does not return here.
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
     * Checks run in a fixed order (school, account, password, agreement) and stop at the first
     * failure with a single toast; only when all pass is the analytics event recorded and the
     * request sent.
     */
    private void checkAndLogin() {
        String selectSchool = tvChoiceSchool.getText().toString();
        if (ZMStringUtil.isEmpty(selectSchool)) {
            ToastUtil.showShort("请选择学校");
            return;
        }


        String phone = inputPhoneView.getText();
        //校验账号
        if (ZMStringUtil.isEmpty(phone)) {
            ToastUtil.showShort("请输入账号");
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
        MobclickAgent.onEvent(this, "login_collage_pwd");
        accountLogin(phone, pwd);
    }

    /**
     * Creates and attaches the login presenter if none exists yet, then sends orgId with the
     * credentials; the result arrives in onLoginSuccess.
     */
    private void accountLogin(String account, String pwd) {
        if (mPresenter == null) {
            mPresenter = new LoginPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.accountLogin(orgId, account, pwd);
    }

    private void getUserOrgDetail() {
        if (orgUserPresenter == null) {
            orgUserPresenter = new OrgUserPresenter();
            orgUserPresenter.attachView(this);
        }
        orgUserPresenter.getUserOrgDetail();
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

    /**
     * First step of the chain: the token is saved before the organisation request is started.
     */
    @Override
    public void onLoginSuccess(LoginBean bean) {
        LoginHelper.saveToken(bean.token);
        //获取机构信息
        getUserOrgDetail();
    }

    @Override
    public void onAgreeJoinOrgSuccess(String bean) {

    }

    /**
     * Second step: organisation info is stored before the complete user info is requested, so the
     * two requests run one after the other.
     */
    @Override
    public void onUserOrgDetailSuccess(UserOrgBean bean) {
        LoginHelper.saveUserOrgInfo(bean);
        //获取完整用户信息
        getUserInfo();
    }

    /**
     * Last step of the chain: after saving, three events ask other screens to refresh course
     * detail, login data and the promotion code, then this screen closes.
     */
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
     * Stores basic user info under "user_info" and runs the same refresh-and-close steps as the
     * complete-info path.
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
    protected boolean isRegisteredEventBus() {
        // Opting in to EventBus registration lets onEventMainThread receive the school chosen on
        // the list screen.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        String code = eventCenter.getCode();
        // Switching on a String throws NullPointerException if the code is null; only
        // select_collect is handled and other codes are ignored.
        switch (code) {
            case "select_collect":
                // The cast expects a CollegeBean payload for select_collect; a null payload leaves
                // the earlier selection unchanged.
                CollegeBean college = (CollegeBean) eventCenter.getData();
                if (college != null) {
                    orgId = college.id;
                    tvChoiceSchool.setText(college.name);
                }

                break;

            default:
                break;
        }
    }
}
