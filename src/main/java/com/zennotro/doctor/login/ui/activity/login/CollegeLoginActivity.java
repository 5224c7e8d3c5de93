/*
 * Signs a user in with a school account and password in two asynchronous steps. checkAndLogin
 * checks both fields and the agreement box, then LoginOrgListPresenter looks up the organisations
 * these credentials belong to. onLoginOrgListSuccess logs in directly when there is one
 * organisation, or lets the user pick one in a dialog, before LoginPresenter.accountLogin runs.
 * The fields account, pwd and orgId carry state across these steps. orgId can also come from a
 * school saved in Hawk or from a "select_collect" event. On success the token is saved,
 * "user_info" and "user_org_info" are posted, and the screen closes.
 */
package com.zennotro.doctor.login.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.Constants;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.login.bean.CollegeBean;
import com.zennotro.doctor.login.bean.LoginAccount;
import com.zennotro.doctor.login.bean.LoginBean;
import com.zennotro.doctor.login.bean.LoginOrgBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.login.contract.LoginContract;
import com.zennotro.doctor.login.contract.LoginOrgListContract;
import com.zennotro.doctor.login.presenter.LoginOrgListPresenter;
import com.zennotro.doctor.login.presenter.LoginPresenter;
import com.zennotro.doctor.login.widget.login.ChoiceLoginAccountDialog;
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

/**
 * 登录界面
 */
public class CollegeLoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginContract.View, LoginOrgListContract.View, View.OnClickListener {

    private InputPhoneView inputPhoneView;
    private InputPwdView inputPwdView;
    private LoginBottomAreaView bottomAreaView;
    /**
     * Second presenter, used only for the organisation lookup; it is created lazily and detached
     * in onDestroy.
     */
    private LoginOrgListPresenter orgListPresenter;
    /**
     * Entry to the account picker; it is visible only in debug builds.
     */
    private TextView tvChoiceAccount;


    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, CollegeLoginActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_pwd_college;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        // Registration is required so that onEventMainThread receives the "select_collect" event.
        return true;
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("学校账号登录");
        inputPhoneView = findViewById(R.id.inputPhoneView);
        inputPhoneView.setTitle("账号").setHint("请输入账号").init();

        inputPwdView = findViewById(R.id.inputPwdView);
        inputPwdView.setTitle("密码").setHint("请输入密码").init();

        bottomAreaView = findViewById(R.id.loginBottomArea);
        tvChoiceAccount = findViewById(R.id.tv_choice_account);
        initDebugView();
        initViewAction();
    }

    private void initViewAction() {
        findViewById(R.id.root_view).setOnClickListener(this);
        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
        findViewById(R.id.tv_other_login).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    /**
     * Organisation sent with the login. It stays 0 until a saved school, a "select_collect" event
     * or the lookup sets it.
     */
    private int orgId;

    @Override
    protected void initData() {
    }

    /**
     * Stored by checkAndLogin and read again after the asynchronous lookup and the dialog
     * callback, so they must be set before the lookup starts.
     */
    private String account;
    private String pwd;

    private void initDebugView() {
        // Restores the school saved under "CollegeBean" by onEventMainThread, so orgId survives a
        // restart.
        CollegeBean collegeBean = (CollegeBean) HawkUtil.get("CollegeBean");
        if (collegeBean != null) {
            orgId = collegeBean.id;
        }
        if (Constants.isDebug) {
            // The list is built once, and each tap on the picker opens a new dialog over this same
            // list.
            List<LoginAccount> list = new ArrayList<>();
            list.add(new LoginAccount("示例正式学生", "demo_student", "PASSWORD_PLACEHOLDER"));
            list.add(new LoginAccount("示例正式老师", "demo_teacher", "PASSWORD_PLACEHOLDER"));
            list.add(new LoginAccount("示例正式管理员", "demo_admin", "PASSWORD_PLACEHOLDER"));
            list.add(new LoginAccount("正式环境学生", "prod_student_a", "PASSWORD_PLACEHOLDER"));
            list.add(new LoginAccount("正式环境学生", "prod_student_b", "PASSWORD_PLACEHOLDER"));
            list.add(new LoginAccount("正式环境管理员", "prod_admin", "PASSWORD_PLACEHOLDER"));
            list.add(new LoginAccount("云校迁移测试-朝阳", "migration_user_a", "PASSWORD_PLACEHOLDER"));
            list.add(new LoginAccount("云校迁移测试", "migration_user_b", "PASSWORD_PLACEHOLDER"));
            list.add(new LoginAccount("云校迁移测试", "migration_user_c", "PASSWORD_PLACEHOLDER"));
            list.add(new LoginAccount("云校迁移测试", "migration_user_d", "PASSWORD_PLACEHOLDER"));
            list.add(new LoginAccount("测试环境-学生", "test_student_a", "PASSWORD_PLACEHOLDER"));
            list.add(new LoginAccount("测试环境", "test_student_a", "PASSWORD_PLACEHOLDER"));
            list.add(new LoginAccount("测试环境-管理员", "test_admin_a", "PASSWORD_PLACEHOLDER"));
            list.add(new LoginAccount("测试环境-老师", "test_teacher_a", "PASSWORD_PLACEHOLDER"));
            list.add(new LoginAccount("测试环境-学生", "test_student_b", "PASSWORD_PLACEHOLDER"));
            list.add(new LoginAccount("测试环境-学生", "test_student_c", "PASSWORD_PLACEHOLDER"));
            list.add(new LoginAccount("测试环境-学生", "test_student_d", "PASSWORD_PLACEHOLDER"));
            list.add(new LoginAccount("测试环境-学生", "test_student_e", "PASSWORD_PLACEHOLDER"));
            list.add(new LoginAccount("测试环境-学生", "test_student_f", "PASSWORD_PLACEHOLDER"));
            list.add(new LoginAccount("测试环境", "test_user_a", "PASSWORD_PLACEHOLDER"));
            list.add(new LoginAccount("测试环境", "test_admin_b", "PASSWORD_PLACEHOLDER"));
            list.add(new LoginAccount("测试组织PBL-学生", "org_student_a", "PASSWORD_PLACEHOLDER"));
            list.add(new LoginAccount("测试组织-学生", "org_student_b", "PASSWORD_PLACEHOLDER"));
            list.add(new LoginAccount("用户甲-学生", "test_user_b", "PASSWORD_PLACEHOLDER"));
            list.add(new LoginAccount("用户乙-学生", "test_user_c", "PASSWORD_PLACEHOLDER"));

            tvChoiceAccount.setVisibility(View.VISIBLE);
            tvChoiceAccount.setOnClickListener(v -> {
                ChoiceLoginAccountDialog dialog = new ChoiceLoginAccountDialog(this);
                dialog.setResourceList(list);
                // Choosing an entry only fills both inputs; the user still has to press login.
                dialog.setCallback(account -> {
                    inputPhoneView.setText(account.account);
                    inputPwdView.setText(account.pwd);
                    dialog.dismiss();
                });
                dialog.show();
            });
        } else {
            tvChoiceAccount.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Tapping the background dismisses the soft keyboard.
        if (id == R.id.root_view) {
            KeyBoardUtil.hideSoftKeyboard(this);
        } else if (id == R.id.btn_login) {
            KeyBoardUtil.hideSoftKeyboard(this);
            checkAndLogin();
        } else if (id == R.id.tv_forget_pwd) {
            UpdatePwdActivity.startActivity(this, "login");
        } else if (id == R.id.tv_other_login) {
            // The other login screen replaces this one, so Back does not return here.
            AuthLoginActivity.startActivity(this);
            finish();
        }
    }


    private void showChoiceOrgDialog(List<LoginOrgBean> loginOrgBeans) {
        LoginChoiceCollegeDialog choiceCollegeDialog = new LoginChoiceCollegeDialog(this);
        // The dialog callback overwrites orgId with the chosen organisation and then logs in with
        // the stored account and pwd.
        choiceCollegeDialog.initData(loginOrgBeans, orgId -> {
            this.orgId = orgId;
            accountLogin(account, pwd);
        });
    }

    /**
     * 校验登录
     */
    private void checkAndLogin() {
        // Checks run in order, account then password; the first empty one shows a toast and stops.
        this.account = inputPhoneView.getText();
        if (ZMStringUtil.isEmpty(this.account)) {
            ToastUtil.showShort("请输入账号");
            return;
        }
        this.pwd = inputPwdView.getText();
        if (ZMStringUtil.isEmpty(this.pwd)) {
            ToastUtil.showShort("请输入密码");
            return;
        }

        // Without agreement, the lookup runs only from the dialog's confirm callback, which also
        // ticks the box so the next attempt skips the dialog.
        if (!bottomAreaView.isAgree()) {
            ReadAndAgreeDialog.showReadAndAgreeDialog(this, () -> {
                bottomAreaView.setAgree(true);
                checkAndGetOrgList(account, pwd);
            });
            return;
        }

        //根据账号密码获取机构
        checkAndGetOrgList(account, pwd);

    }

    /**
     * 机构列表
     */
    private void checkAndGetOrgList(String account, String pwd) {
        // Created and attached on first use, then reused for later attempts.
        if (orgListPresenter == null) {
            orgListPresenter = new LoginOrgListPresenter();
            orgListPresenter.attachView(this);
        }
        orgListPresenter.getLoginOrgList(account, pwd);
    }


    private void accountLogin(String phone, String pwd) {
        //友盟统计  学校账号密码登录
        MobclickAgent.onEvent(this, "login_collage_pwd");
        if (mPresenter == null) {
            mPresenter = new LoginPresenter();
            mPresenter.attachView(this);
        }
        // Sends whatever orgId was set last, whether from the lookup, the dialog, the saved school
        // or the event.
        mPresenter.accountLogin(orgId, phone, pwd);
    }

    @Override
    public void onLoginOrgListSuccess(List<LoginOrgBean> loginOrgBeans) {
        // An empty result is treated as wrong credentials, so no login request is sent.
        if (CollectionUtil.isEmpty(loginOrgBeans)) {
            ToastUtil.showToast("账号或密码输入错误");
        } else if (loginOrgBeans.size() == 1) {
            LoginOrgBean item = loginOrgBeans.get(0);
            // With one organisation, its mainOrgId is used instead of a school's id.
            orgId = item.mainOrgId;
            accountLogin(account, pwd);
        } else {
            showChoiceOrgDialog(loginOrgBeans);
        }
    }

    @Override
    public void onLoginSuccess(LoginBean loginBean) {
        // The token is saved before the events are posted, so their subscribers can use it.
        LoginHelper.saveToken(loginBean.token);
        EventBus.getDefault().post(new EventCenter<>("user_info"));
        EventBus.getDefault().post(new EventCenter<>("user_org_info"));
        finish();
    }

    @Override
    protected void onDestroy() {
        // orgListPresenter is separate from mPresenter, so it is detached and cleared here before
        // super.onDestroy.
        if (orgListPresenter != null) {
            orgListPresenter.detachView();
            orgListPresenter = null;
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread. Only "select_collect" is handled; any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getCode()) {
            case "select_collect":
                CollegeBean collegeBean = (CollegeBean) eventCenter.getData();
                if (collegeBean != null) {
                    // Persisting the school lets initDebugView restore its id the next time the
                    // screen opens.
                    HawkUtil.put("CollegeBean", collegeBean);
                    orgId = collegeBean.id;
                }
                break;
        }
    }
}
