/*
 * Lets a user log in with a phone number and verification code, with a phone number and password,
 * or with a school account and password, switching one form between these modes. A tap handled in
 * onClick calls initLoginTypeView, which refills and relabels the shared input fields. The login
 * button runs checkAndLogin, which copies the inputs into fields and, after the agreement check,
 * calls login. Phone logins go straight to LoginPresenter, while school logins first ask
 * LoginOrgListPresenter for the account's organizations and then log in with the chosen orgId.
 * Presenters are created lazily, and a successful login saves the token, posts refresh events and
 * closes the screen.
 */
package com.zennotro.doctor.login.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.Constants;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.impl.TitleBarCallback;
import com.zennotro.doctor.commons.umeng.UMengPoint;
import com.zennotro.doctor.login.bean.CollegeBean;
import com.zennotro.doctor.login.bean.LoginAccount;
import com.zennotro.doctor.login.bean.LoginBean;
import com.zennotro.doctor.login.bean.LoginOrgBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.contract.user.AuthCodeContract;
import com.zennotro.doctor.login.contract.LoginContract;
import com.zennotro.doctor.login.contract.LoginOrgListContract;
import com.zennotro.doctor.presenter.user.AuthCodePresenter;
import com.zennotro.doctor.login.presenter.LoginOrgListPresenter;
import com.zennotro.doctor.login.presenter.LoginPresenter;
import com.zennotro.doctor.login.widget.login.ChoiceLoginAccountDialog;
import com.zennotro.doctor.login.widget.login.InputAuthCodeView;
import com.zennotro.doctor.login.widget.login.InputPhoneView;
import com.zennotro.doctor.login.widget.login.InputPwdView;
import com.zennotro.doctor.login.widget.login.LoginBottomAreaView;
import com.zennotro.doctor.login.widget.login.ReadAndAgreeDialog;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.LoginChoiceCollegeDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuthLoginActivity extends BaseMvpActivity<LoginPresenter> implements
        LoginContract.View, AuthCodeContract.View, LoginOrgListContract.View, View.OnClickListener {
    /**
     * Login modes held in loginType; the mode selects which inputs are shown, which stored value
     * prefills the form and which login request is sent.
     */
    public static final int TYPE_AUTH_CODE = 0;
    public static final int TYPE_PWD = 1;
    public static final int TYPE_SCHOOL = 2;
    private TextView tvLoginTypeTitle;
    private TextView tvLoginTip;
    private LoginBottomAreaView bottomAreaView;
    private InputPhoneView inputPhoneView;
    private InputPwdView inputPwdView;
    private InputAuthCodeView inputAuthCodeView;
    private TextView tvChoiceAccount;
    private TextView tvAuthCodeLogin;
    private TextView tvPwdLogin;
    private TextView tvSchoolLogin;
    /**
     * phone holds either a phone number or, in school mode, the school account, because both are
     * read from inputPhoneView.
     */
    private String phone;
    private String pwd;
    private String authCode;
    /**
     * Set from a stored or event-delivered CollegeBean, or from the organization list before an
     * account login.
     */
    private int orgId;
    /**
     * Starts in verification-code mode; initView applies it through initLoginTypeView.
     */
    private int loginType = TYPE_AUTH_CODE;
    private LoginOrgListPresenter orgListPresenter;
    private AuthCodePresenter authCodePresenter;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, AuthLoginActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        setLightMode();
        // The title bar's right action opens CollegeLoginActivity and finishes this screen, so
        // pressing back does not return here.
        titleBar.initHeadNoLine("", "学校账号登录", new TitleBarCallback() {
            @Override
            public void onRightClick() {
                CollegeLoginActivity.startActivity(AuthLoginActivity.this);
                finish();
            }
        });
        tvLoginTypeTitle = findViewById(R.id.tv_login_title);
        tvLoginTip = findViewById(R.id.tv_login_tip);
        bottomAreaView = findViewById(R.id.loginBottomArea);
        inputPhoneView = findViewById(R.id.inputPhoneView);
        inputPwdView = findViewById(R.id.inputPwdView);
        inputAuthCodeView = findViewById(R.id.authCodeView);
        inputPhoneView.setTitle("手机号").setPhoneInput().setHint("请输入手机号").init();
        inputPwdView.setTitle("密码").setHint("请输入密码").init();
        // Runs when the send-code action is pressed. Returning false after a toast rejects an
        // empty or invalid number; returning true reports that a code was requested.
        inputAuthCodeView.setTitle("验证码").setHint("请输入验证码").init(() -> {
            String inputPhone = inputPhoneView.getText();
            if (ZMStringUtil.isEmpty(inputPhone)) {
                ToastUtil.showShort("请输入手机号");
                return false;
            }
            if (!ZMStringUtil.isMobileNo(inputPhone)) {
                ToastUtil.showShort("请输入正确的手机号");
                return false;
            }
            sendAuthCodeByPhone(inputPhone);
            return true;
        });
        tvChoiceAccount = findViewById(R.id.tv_choice_account);
        tvAuthCodeLogin = findViewById(R.id.tv_auth_code_login);
        tvPwdLogin = findViewById(R.id.tv_pwd_login);
        tvSchoolLogin = findViewById(R.id.tv_school_login);

        // The views must be looked up before these calls, which dereference them;
        // initLoginTypeView then applies the starting mode.
        initViewData();
        initViewAction();
        initLoginTypeView(loginType);
    }

    private void initViewData() {
        // Prefills the shared input from storage for the current mode, replacing any typed text,
        // so switching modes discards what was entered. For example, a stored phone that fails
        // isMobileNo leaves the field empty.
        switch (loginType) {
            case TYPE_AUTH_CODE:
            case TYPE_PWD:
                String loginPhone = HawkUtil.getString("login_phone");
                if (ZMStringUtil.isNotEmpty(loginPhone) && ZMStringUtil.isMobileNo(loginPhone)) {
                    inputPhoneView.setText(loginPhone);
                } else {
                    inputPhoneView.setText("");
                }
                break;
            case TYPE_SCHOOL:
                // Filled by login in school mode, so the last school account tried reappears here.
                String loginAccount = HawkUtil.getString("login_account");
                if (ZMStringUtil.isNotEmpty(loginAccount)) {
                    inputPhoneView.setText(loginAccount);
                } else {
                    inputPhoneView.setText("");
                }
                break;
            default:
                break;
        }
    }

    private void initViewAction() {
        // Tapping the background dismisses the keyboard; every listener here routes to onClick,
        // which dispatches by view id.
        findViewById(R.id.root_view).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        tvAuthCodeLogin.setOnClickListener(this);
        tvPwdLogin.setOnClickListener(this);
        tvSchoolLogin.setOnClickListener(this);
    }

    /**
     * Reached only from school mode in debug builds: it takes orgId from the stored CollegeBean if
     * one exists and offers a preset account picker.
     */
    private void initDebugView() {
        CollegeBean collegeBean = (CollegeBean) HawkUtil.get("CollegeBean");
        if (collegeBean != null) {
            orgId = collegeBean.id;
        }
        // Each entry is a label, an account and a password; the list is rebuilt and the listener
        // replaced each time this runs.
        List<LoginAccount> loginAccountList = new ArrayList<>();
        loginAccountList.add(new LoginAccount("测试环境", "guanliyuance", "<password>"));
        loginAccountList.add(new LoginAccount("测试环境学生", "zhishi001", "<password>"));
        loginAccountList.add(new LoginAccount("测试环境学生", "zhishi002", "<password>"));
        loginAccountList.add(new LoginAccount("测试环境学生", "zhishi003", "<password>"));
        loginAccountList.add(new LoginAccount("测试环境学生", "zhishi004", "<password>"));
        loginAccountList.add(new LoginAccount("测试环境学生", "zhishi005", "<password>"));
        loginAccountList.add(new LoginAccount("示例机构正式学生", "mlstudent", "<password>"));
        loginAccountList.add(new LoginAccount("示例机构正式老师", "mlteacher", "<password>"));
        loginAccountList.add(new LoginAccount("示例机构正式管理员", "mladmin", "<password>"));
        loginAccountList.add(new LoginAccount("正式环境学生", "demo_student_a", "<password>"));
        loginAccountList.add(new LoginAccount("正式环境学生", "demo_student_b", "<password>"));
        loginAccountList.add(new LoginAccount("正式环境管理员", "guanliyuan", "<password>"));
        loginAccountList.add(new LoginAccount("云校迁移测试-朝阳", "100000000001", "<password>"));
        loginAccountList.add(new LoginAccount("云校迁移测试", "100000001", "<password>"));
        loginAccountList.add(new LoginAccount("云校迁移测试", "13000000000", "<password>"));
        loginAccountList.add(new LoginAccount("云校迁移测试", "100000002", "<password>"));
        loginAccountList.add(new LoginAccount("测试环境", "xuesheng03", "<password>"));
        loginAccountList.add(new LoginAccount("测试环境-管理员", "demo_admin", "<password>"));
        loginAccountList.add(new LoginAccount("测试环境-老师", "demo_teacher", "<password>"));
        loginAccountList.add(new LoginAccount("测试环境-学生", "demo_student", "<password>"));
        loginAccountList.add(new LoginAccount("测试环境-学生", "demo_student1", "<password>"));
        loginAccountList.add(new LoginAccount("测试环境-学生", "demo_student2", "<password>"));
        loginAccountList.add(new LoginAccount("测试环境-学生", "demo_student_c", "<password>"));
        loginAccountList.add(new LoginAccount("测试环境-学生", "demo_student_d", "<password>"));
        loginAccountList.add(new LoginAccount("测试环境", "13000000001", "<password>"));
        loginAccountList.add(new LoginAccount("测试组织PBL-学生", "student01", "<password>"));
        loginAccountList.add(new LoginAccount("测试组织-学生", "student03", "<password>"));
        loginAccountList.add(new LoginAccount("示例用户-学生", "demo_student_e", "<password>"));


        tvChoiceAccount.setVisibility(View.VISIBLE);
        tvChoiceAccount.setOnClickListener(view -> {
            ChoiceLoginAccountDialog dialog = new ChoiceLoginAccountDialog(this);
            dialog.setResourceList(loginAccountList);
            // Picking an entry fills both the account and password inputs and closes the dialog;
            // logging in still needs the button.
            dialog.setCallback(loginAccount -> {
                inputPhoneView.setText(loginAccount.account);
                inputPwdView.setText(loginAccount.pwd);
                dialog.dismiss();
            });
            dialog.show();
        });
    }

    private void initLoginTypeView(int type) {
        // loginType must be set first because initViewData switches on it.
        loginType = type;
        initViewData();
        KeyBoardUtil.hideSoftKeyboard(this);
        switch (type) {
        case TYPE_AUTH_CODE:// 验证码登录
            tvLoginTypeTitle.setText("手机验证码登录");
            tvLoginTip.setText("首次登录手机号将在验证后生成新账号");
            tvAuthCodeLogin.setTextColor(getColor(R.color.color_theme));
            tvPwdLogin.setTextColor(getColor(R.color.color_666666));
            tvSchoolLogin.setTextColor(getColor(R.color.color_666666));
            inputAuthCodeView.setVisibility(View.VISIBLE);
            // The shared input is re-initialised on every switch, because school mode turns it
            // into a text account field with its own title and hint.
            inputPhoneView.setTitle("手机号").setPhoneInput().setHint("请输入手机号").init();
            inputPwdView.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the account link's space in the layout, so the form
            // does not shift between modes.
            tvChoiceAccount.setVisibility(View.INVISIBLE);
            break;
        case TYPE_PWD:// 手机号密码登录
            tvLoginTypeTitle.setText("手机密码登录");
            tvLoginTip.setText("使用已注册的手机号登录");
            tvAuthCodeLogin.setTextColor(getColor(R.color.color_666666));
            tvPwdLogin.setTextColor(getColor(R.color.color_theme));
            tvSchoolLogin.setTextColor(getColor(R.color.color_666666));
            inputPhoneView.setTitle("手机号").setPhoneInput().setHint("请输入手机号").init();
            inputAuthCodeView.setVisibility(View.GONE);
            inputPwdView.setVisibility(View.VISIBLE);
            tvChoiceAccount.setVisibility(View.INVISIBLE);
            break;
        case TYPE_SCHOOL:// 学校账号登录
            tvLoginTypeTitle.setText("学校账号登录");
            tvLoginTip.setText("使用学校账号登录");
            tvAuthCodeLogin.setTextColor(getColor(R.color.color_666666));
            tvPwdLogin.setTextColor(getColor(R.color.color_666666));
            tvSchoolLogin.setTextColor(getColor(R.color.color_theme));
            inputPhoneView.setTitle("账号").setTextInput().setHint("请输入学校账号").init();
            inputAuthCodeView.setVisibility(View.GONE);
            inputPwdView.setVisibility(View.VISIBLE);
            // The account picker appears only when Constants.isDebug is set; otherwise it stays
            // hidden, as in the phone modes.
            if (Constants.isDebug) {
                initDebugView();
            } else {
                tvChoiceAccount.setVisibility(View.INVISIBLE);
            }
            break;
        }
    }

    private void showChoiceOrgDialog(List<LoginOrgBean> orgBeans) {
        LoginChoiceCollegeDialog dialog = new LoginChoiceCollegeDialog(this);
        // When several organizations match, the picked one becomes orgId, and the account login
        // reuses the phone and pwd captured by checkAndLogin.
        dialog.initData(orgBeans, mainOrgId -> {
            orgId = mainOrgId;
            getPresenter().accountLogin(orgId, phone, pwd);
        });
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.root_view) {
            KeyBoardUtil.hideSoftKeyboard(this);
        } else if (viewId == R.id.tv_auth_code_login) {
            initLoginTypeView(TYPE_AUTH_CODE);
        } else if (viewId == R.id.tv_pwd_login) {
            initLoginTypeView(TYPE_PWD);
        } else if (viewId == R.id.tv_school_login) {
            initLoginTypeView(TYPE_SCHOOL);
        } else if (viewId == R.id.btn_login) {
            KeyBoardUtil.hideSoftKeyboard(this);
            checkAndLogin();
        }
    }

    private void checkAndLogin() {
        // Inputs are copied into fields because login, the organization-list callback and the
        // choice dialog read them later, after asynchronous steps.
        phone = inputPhoneView.getText();
        if (ZMStringUtil.isEmpty(phone)) {
            if (loginType == TYPE_SCHOOL) {
                ToastUtil.showShort("请输入学校账号");
            } else {
                ToastUtil.showShort("请输入手机号");
            }
            return;
        }
        // Code mode checks only the code, and both password modes check only pwd, so the unused
        // one keeps whatever an earlier attempt left there.
        if (loginType == TYPE_AUTH_CODE) {
            authCode = inputAuthCodeView.getText();
            if (ZMStringUtil.isEmpty(authCode)) {
                ToastUtil.showShort("请输入验证码");
                return;
            }
        } else {
            pwd = inputPwdView.getText();
            if (ZMStringUtil.isEmpty(pwd)) {
                ToastUtil.showShort("请输入密码");
                return;
            }
        }
        // If the agreement box is not ticked, a dialog asks first; accepting ticks the box and
        // then runs the same login for the current loginType.
        if (!bottomAreaView.isAgree()) {
            ReadAndAgreeDialog.showReadAndAgreeDialog(this, () -> {
                bottomAreaView.setAgree(true);
                login(loginType);
            });
        } else {
            login(loginType);
        }
    }

    private void sendAuthCodeByPhone(String phone) {
        // The code presenter is created and attached on first use and reused for later sends.
        if (authCodePresenter == null) {
            authCodePresenter = new AuthCodePresenter();
            authCodePresenter.attachView(this);
        }
        String dev = (String) HawkUtil.get("dev");
        // A stored dev value of "release", or none at all, uses the plain request; any other value
        // also passes Constants.isDebug.
        if ("release".equals(dev) || ZMStringUtil.isEmpty(dev)) {
            authCodePresenter.sendAuthCode(phone);
        } else {
            authCodePresenter.sendAuthCode(phone, Constants.isDebug);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_phone;
    }

    private LoginPresenter getPresenter() {
        // Creates and attaches LoginPresenter when mPresenter is still null, so each login call
        // reaches an attached presenter.
        if (mPresenter == null) {
            mPresenter = new LoginPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    protected void initData() {

    }

    private void login(int type) {
        // Each mode records its own tracking event before its request; school mode goes through
        // the organization list instead of logging in directly.
        if (type == TYPE_AUTH_CODE) {
            UMengPoint.onEvent(this, "login_auth_code");
            getPresenter().phoneLogin(phone, authCode);
        } else if (type == TYPE_PWD) {
            UMengPoint.onEvent(this, "login_phone_pwd");
            getPresenter().phonePwdLogin(phone, pwd);
        } else {
            UMengPoint.onEvent(this, "login_collage_pwd");
            // Stored before the request, so initViewData prefills it on the next school-mode visit
            // even if this login fails.
            HawkUtil.put("login_account", phone);
            checkAndGetOrgList(phone, pwd);
        }
    }

    private void checkAndGetOrgList(String phone, String pwd) {
        // Created and attached on the first school login, then reused.
        if (orgListPresenter == null) {
            orgListPresenter = new LoginOrgListPresenter();
            orgListPresenter.attachView(this);
        }
        orgListPresenter.getLoginOrgList(phone, pwd);
    }

    @Override
    protected boolean isRegisteredEventBus() {
        // Returns true to opt this activity into event-bus delivery for onEventMainThread.
        return true;
    }

    /**
     * Handles "select_collect" on the main thread. A carried CollegeBean is stored under
     * "CollegeBean", where initDebugView reads it, and becomes orgId; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter baseEvent) {
        String eventCode = baseEvent.getCode();
        switch (eventCode) {
        case "select_collect":
            Object obj = baseEvent.getData();
            if (obj != null) {
                CollegeBean collegeBean = (CollegeBean) baseEvent.getData();
                if (collegeBean != null) {
                    HawkUtil.put("CollegeBean", collegeBean);
                    orgId = collegeBean.id;
                }
            }
            break;
        }
    }

    @Override
    public void onLoginSuccess(LoginBean loginBean) {
        // Saves the token first, then posts "user_info" and "user_org_info" so subscribers can
        // refresh, and closes the screen.
        LoginHelper.saveToken(loginBean.token);
        EventBus.getDefault().post(new EventCenter<>("user_info"));
        EventBus.getDefault().post(new EventCenter<>("user_org_info"));
        finish();
    }

    @Override
    public void onLoginOrgListSuccess(List<LoginOrgBean> data) {
        // No organization for the credentials is reported as a wrong account or password. Exactly
        // one logs in at once with its mainOrgId. Two or more open the choice dialog; for example,
        // a list of three waits for the user's pick before accountLogin runs.
        if (CollectionUtil.isEmpty(data)) {
            ToastUtil.showToast("账号或密码输入错误");
        } else {
            if (data.size() == 1) {
                orgId = data.get(0).mainOrgId;
                getPresenter().accountLogin(orgId, phone, pwd);
            } else {
                showChoiceOrgDialog(data);
            }
        }
    }

    @Override
    public void onAuthCodeSuccess(String authCode) {
        // In debug builds, the returned code replaces the input's title, making it visible on
        // screen.
        if (Constants.isDebug) {
            inputAuthCodeView.setTitle(authCode);
        }
    }
}
