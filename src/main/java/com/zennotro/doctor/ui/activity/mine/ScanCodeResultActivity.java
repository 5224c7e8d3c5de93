/*
 * Shows the confirmation screen for a scanned QR string and picks its flow by which marker the
 * string contains: computer-side login or joining an organization. initView reads the string,
 * finishes the screen when it is empty, and stores either uuid (login, marker removed and decoded)
 * or token (join, marker removed, still encoded). initData reads whichever field initView set: it
 * requests invite org info for a token and reports the scan for a uuid. Confirm submits the login
 * when uuid is set and otherwise sends a join request. A successful join fetches the user's org
 * detail, and its status chooses the final dialog and view.
 */
package com.zennotro.doctor.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.contract.mine.ScanCodeResultContract;
import com.zennotro.doctor.contract.user.OrgUserInfoContract;
import com.zennotro.doctor.contract.user.PcScanLoginContract;
import com.zennotro.doctor.login.bean.UserOrgBean;
import com.zennotro.doctor.login.bean.UserOrgV2Bean;
import com.zennotro.doctor.manage.JoinOrgManage;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.presenter.mine.ScanCodeResultPresenter;
import com.zennotro.doctor.presenter.user.OrgUserPresenter;
import com.zennotro.doctor.presenter.user.PcScanLoginPresenter;
import com.zennotro.doctor.ui.activity.user.PersonalActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.List;

/**
 * @Description: 扫描二维码结果
 */
public class ScanCodeResultActivity extends BaseMvpActivity<ScanCodeResultPresenter> implements
        ScanCodeResultContract.View, OrgUserInfoContract.View, PcScanLoginContract.View, View.OnClickListener {
    /**
     * Markers are matched with contains, so they may appear anywhere in the scanned text; the
     * login marker is tested before the join marker.
     */
    private static final String ZM_PC_LOGIN = "zmcd-pc_login";
    private static final String ZM_JOIN_CLASS = "zmcd-join_class";
    private static final String ZM_JOIN_ORG = "zmcd-join_org";

    private String scanResult;
    /**
     * Set only for join codes and kept URI-encoded; joinOrg and getInviteOrgInfo decode it each
     * time they send it.
     */
    private String token;
    /**
     * Non-null only for login codes; onClick and initData use this to choose the login flow over
     * the join flow.
     */
    private String uuid;
    private ImageView iv;
    private TextView tv_purpose;
    private TextView tv_tip;
    private TextView tv_confirm;
    private TextView tv_cancel;
    private OrgUserPresenter orgUserPresenter;
    private PcScanLoginPresenter pcScanLoginPresenter;

    public static void startActivity(Activity activity, String scanResult) {
        Intent intent = new Intent(activity, ScanCodeResultActivity.class);
        // The extra key must match the one initView reads, or the screen finishes at once.
        intent.putExtra("scanResult", scanResult);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_code_result;
    }

    @Override
    protected void initView() {
        scanResult = getIntent().getStringExtra("scanResult");
        // An empty result closes the screen before any view is bound, so uuid and token stay null
        // and initData sends no request.
        if (ZMStringUtil.isEmpty(scanResult)) {
            finish();
            return;
        }
        setLightMode();
        titleBar.initHead("");
        iv = findViewById(R.id.iv);
        tv_purpose = findViewById(R.id.tv_purpose);
        tv_tip = findViewById(R.id.tv_tip);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        // A string carrying both markers takes the login branch.
        if (scanResult.contains(ZM_PC_LOGIN)) {
            initPcLoginView();
        } else if (scanResult.contains(ZM_JOIN_ORG)) {
            // It sets token, which getInviteOrgInfo (from initData) needs. It shows blank title and
            // tip until the organisation info arrives.
            initJoinClassView("", "");
        } else {
            // With neither marker, uuid and token stay null, so confirm does nothing (joinOrg
            // returns early) and only cancel acts.
            ToastUtil.showShort("请扫码正确的二维码");
        }
    }

    private void initPcLoginView() {
        // As for a join code, the marker is removed and the rest is the login's uuid.
        uuid = ZMStringUtil.decodeURIComponent(scanResult.replace(ZM_PC_LOGIN, ""));
        iv.setImageResource(R.mipmap.icon_scan_pc_login);
        tv_purpose.setText("芝士医生电脑端登录确认");
        tv_tip.setText("为确保账号安全，请确认是您本人操作");
        tv_confirm.setText("确认登录电脑端");
        tv_cancel.setText("取消登录");
    }

    private void initJoinClassView(String title, String desc) {
        // String.replace removes every occurrence of the marker. Calling this again from
        // onInviteOrgInfoSuccess recomputes the same token.
        token = scanResult.replace(ZM_JOIN_ORG, "");
        iv.setImageResource(R.mipmap.icon_scan_join_class);
        tv_purpose.setText(title);
        tv_tip.setText(desc);
        tv_confirm.setText("立即加入");
        tv_cancel.setText("取消加入");
    }

    private void initJoinCheckView() {
        iv.setImageResource(R.mipmap.icon_scan_join_class_apply);
        tv_purpose.setText("您的申请已提交！");
        tv_tip.setText("正在审核中，请耐心等待…");
        tv_confirm.setText("我知道了");
        tv_cancel.setVisibility(View.GONE);
    }

    private void initJoinFailView() {
        iv.setImageResource(R.mipmap.icon_scan_join_class_fail);
        tv_purpose.setText("审核未通过！");
        tv_tip.setText("很抱歉，您的信息未通过管理员审核");
        tv_confirm.setText("我知道了");
        tv_cancel.setVisibility(View.GONE);
    }

    /**
     * Names of at most the first three organizations are joined with no separator, because the
     * loop breaks after index 2. Example: A, B, C, D gives "你已成功加入【ABC】组织". An empty or null list
     * gives empty brackets.
     */
    private void initJoinOrgSuccessView(UserOrgBean userOrgBean) {
        StringBuilder desc = new StringBuilder();
        desc.append("你已成功加入【");
        if (CollectionUtil.isNotEmpty(userOrgBean.simpleOrganizations)) {
            for (int i = 0; i < userOrgBean.simpleOrganizations.size(); i++) {
                desc.append(userOrgBean.simpleOrganizations.get(i).name);
                if (i >= 2) {
                    break;
                }
            }
        }
        desc.append("】组织");
        ((TextView) findViewById(R.id.tv)).setText("");
        iv.setImageResource(R.mipmap.icon_scan_join_class);
        tv_purpose.setText("恭喜您！");
        tv_tip.setText(desc.toString());
        tv_confirm.setText("我知道了");
        tv_cancel.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // A login code is confirmed with submitComplete(uuid, 1); its success callback
                // closes the screen.
                if (uuid != null) {
                    getPcScanLoginPresenter().submitComplete(uuid, 1);
                } else {
                    joinOrg();
                }
                break;
            case R.id.tv_cancel:
                finish();
                break;
            default:
        }
    }

    @Override
    protected void initData() {
        // The presenter must exist before getInviteOrgInfo, which calls it whenever a token is
        // set.
        if (mPresenter == null) {
            mPresenter = new ScanCodeResultPresenter();
            mPresenter.attachView(this);
        }
        getInviteOrgInfo();
        if (uuid != null) {
            // The scan is reported as soon as data loads. Its success callback does nothing, so
            // only the confirm button moves the login on.
            getPcScanLoginPresenter().scanComplete(uuid);
        }
    }

    /**
     * Both initData and onClick go through this getter, so they share one login presenter.
     */
    private PcScanLoginPresenter getPcScanLoginPresenter() {
        if (pcScanLoginPresenter == null) {
            pcScanLoginPresenter = new PcScanLoginPresenter();
            pcScanLoginPresenter.attachView(this);
        }
        return pcScanLoginPresenter;
    }

    @Override
    public void onScanCompleteSuccess(String message) {
    }

    @Override
    public void onSubmitCompleteSuccess(String message) {
        finish();
    }

    private void joinOrg() {
        // token is set only for join-org codes, so for other codes joining sends nothing.
        if (ZMStringUtil.isEmpty(token)) {
            return;
        }
        mPresenter.userSelfJoinOrg(ZMStringUtil.decodeURIComponent(token));
    }

    private void getInviteOrgInfo() {
        if (ZMStringUtil.isEmpty(token)) {
            return;
        }
        mPresenter.getInviteOrgInfo(ZMStringUtil.decodeURIComponent(token));
    }

    @Override
    public void onJoinOrgSuccess(String result) {
        // The join response is not read; the org detail request decides which result the user
        // sees.
        getUserOrgInfo();
    }

    private void getUserOrgInfo() {
        // Created on first use. The status-1 callback calls agreeJoinOrg on this field, and it
        // only runs after this creation.
        if (orgUserPresenter == null) {
            orgUserPresenter = new OrgUserPresenter();
            orgUserPresenter.attachView(this);
        }
        orgUserPresenter.getUserOrgDetail();
    }

    @Override
    public void onUserOrgDetailSuccess(UserOrgBean userOrgBean) {
        // Without organizationUser nothing is saved and the screen stays as it is.
        if (userOrgBean == null || userOrgBean.organizationUser == null) {
            return;
        }
        // Saved before the switch, so stored org info is refreshed for every status, including
        // ones with no branch.
        LoginHelper.saveUserOrgInfo(userOrgBean);

        // Status 1 shows checkAndShowInviteDialog and calls agreeJoinOrg from its callback, whose
        // success handler is empty. Status 2 shows a dialog, then the pending view. Status 3 shows
        // the success view and a dialog that opens PersonalActivity and closes this screen. Other
        // values change nothing.
        switch (userOrgBean.organizationUser.statusInOrg) {
            case 1:
                JoinOrgManage.checkAndShowInviteDialog(this, userOrgBean, () -> orgUserPresenter.agreeJoinOrg());
                break;
            case 2:
                JoinOrgManage.joinCheckDialog(this, this::initJoinCheckView);
                break;
            case 3:
                initJoinOrgSuccessView(userOrgBean);
                JoinOrgManage.joinOrgSuccessDialog(this, userOrgBean, () -> {
                    PersonalActivity.startActivity(ScanCodeResultActivity.this);
                    finish();
                });
                break;
        }
    }

    @Override
    public void onAgreeJoinOrgSuccess(String result) {

    }

    @Override
    public void onInviteOrgInfoSuccess(UserOrgV2Bean resp) {
        // A null response or empty list returns early, leaving the blank title and tip from
        // initView.
        List<UserOrgBean.SimpleOrgBean> simpleOrgBeans = resp == null ? null : resp.orgList;
        if (CollectionUtil.isEmpty(simpleOrgBeans)) {
            return;
        }
        // The first two names are joined into title and names three to five into title_1; any
        // beyond five are dropped. Example: A, B, C gives title "AB" and title_1 "C". The call
        // below passes title_1 as the heading and title as the tip. With fewer than three orgs,
        // title_1 stays null.
        String title = null;
        String title_1 = null;
        if (simpleOrgBeans.size() >= 1) {
            title = simpleOrgBeans.get(0).name;
        }
        if (simpleOrgBeans.size() >= 2) {
            title = title + simpleOrgBeans.get(1).name;
        }
        if (simpleOrgBeans.size() >= 3) {
            title_1 = simpleOrgBeans.get(2).name;
        }
        if (simpleOrgBeans.size() >= 4) {
            title_1 = title_1 + simpleOrgBeans.get(3).name;
        }
        if (simpleOrgBeans.size() >= 5) {
            title_1 = title_1 + simpleOrgBeans.get(4).name;
        }
        initJoinClassView(title_1, title);
    }
}
