/*
 * Membership center screen: it shows the cached user's avatar, name and membership status, a
 * three-column grid of recharge cards, a two-column grid of equity items and an optional AI
 * consultation panel, then places an order for the chosen card. Both lists come from
 * VipCenterPresenter, whose callbacks fill the adapters. Those callbacks need initView to have run
 * first, because it builds the recharge adapter and finds the views they write to. Ordering needs
 * a card list, a chosen position kept by VipRechargeAdapter, and agreement through the isAgree
 * toggle or the confirmation dialog. The invitation code from the launching intent goes with every
 * order, and a created order opens PayActivity.
 */
package com.zennotro.doctor.ui.activity.mine.pay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.mine.VipEquityAdapter;
import com.zennotro.doctor.adapter.mine.VipRechargeAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.order.VipCenterContract;
import com.zennotro.doctor.entity.common.OpenInstallBean;
import com.zennotro.doctor.entity.common.ShareBean;
import com.zennotro.doctor.entity.order.GoodsOrderBean;
import com.zennotro.doctor.entity.pay.VipEquityBean;
import com.zennotro.doctor.entity.pay.VipRechargeBean;
import com.zennotro.doctor.login.bean.UserInfoBean;
import com.zennotro.doctor.login.bean.UserVipBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.manage.common.ShareHelper;
import com.zennotro.doctor.presenter.mine.VipCenterPresenter;
import com.zennotro.doctor.ui.activity.common.CustomerActivity;
import com.zennotro.doctor.ui.activity.common.WebViewActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.StatusBarUtil;
import com.zennotro.doctor.util.ViewUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipCenterActivity extends BaseMvpActivity<VipCenterPresenter> implements VipCenterContract.View, View.OnClickListener {

    private CircleImageView ivHead;
    private TextView tvName;
    private TextView tvOpenStatus;
    private RecyclerView recyclerView;
    private RecyclerView rvEquity;
    private TextView tvPay;
    private VipRechargeAdapter rechargeAdapter;
    /**
     * Backing list handed to VipRechargeAdapter; later reads and replacements go through
     * rechargeAdapter.getData().
     */
    private final List<VipRechargeBean> list = new ArrayList<>();
    /**
     * Handed to every VipEquityAdapter built in onVipEquityListSuccess, where a parameter of the
     * same name shadows it.
     */
    private final List<VipEquityBean> vipEquityBeans = new ArrayList<>();
    private ImageView ivCheck;
    private TextView tvServiceAgreement;
    /**
     * Starts false, is flipped by the policy row and is set to true by the agreement dialog's
     * confirm button; tv_pay checks it before ordering.
     */
    private boolean isAgree = false;

    private TextView tvOneMonthCount1;
    private TextView tvOneMonthCount2;
    private TextView tvOneMonthCount3;
    private TextView tvMonth3;
    private TextView tvMonth12;
    private TextView tvTip;
    private RelativeLayout rlAiArea;
    private String cardId;
    /**
     * Filled from the launching OpenInstallBean and left null when the activity is started without
     * one.
     */
    private String invitationCode;

    /**
     * Starts the screen with a null bean, so getIntentValue leaves cardId and invitationCode null.
     */
    public static void startActivity(Activity activity) {
        startActivity(activity, null);
    }

    public static void startActivity(Activity activity, OpenInstallBean openInstallBean) {
        Intent intent = new Intent(activity, VipCenterActivity.class);
        // Stored under the key that getIntentValue reads back as a Serializable extra.
        intent.putExtra("OpenInstallBean", openInstallBean);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        OpenInstallBean openInstallBean = (OpenInstallBean) getIntent().getSerializableExtra("OpenInstallBean");
        if (openInstallBean != null) {
            cardId = openInstallBean.id;
            invitationCode = openInstallBean.invitationCode;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_vip_center;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setFullScreen(this);
        getIntentValue();

        findViewById(R.id.tv_back).setOnClickListener(view -> finish());
        findViewById(R.id.tv_connect_us).setOnClickListener(view -> CustomerActivity.startActivity(this,"https://wpa1.qq.com/YOUR_WPA_ID?_type=wpa&qidian=true"));
        // A logged-out user triggers a "login" event and nothing is shared; otherwise the
        // currently chosen card is shared, and nothing happens before the card list has loaded.
        findViewById(R.id.iv_share).setOnClickListener(view -> {
            if (LoginHelper.isNotLogin()) {
                EventBus.getDefault().post(new EventCenter<>("login"));
                return;
            }

            if (rechargeAdapter != null && !CollectionUtil.isEmpty(rechargeAdapter.getData())) {
                int choicePos = rechargeAdapter.getChoicePos();
                VipRechargeBean vipRechargeBean = rechargeAdapter.getData().get(choicePos);
                ShareHelper.showShareChoiceDialog(this, new ShareBean(vipRechargeBean));
            }
        });

        tvName = findViewById(R.id.tv_name);
        ivHead = findViewById(R.id.iv_head);
        tvOpenStatus = findViewById(R.id.tv_open_status);
        recyclerView = findViewById(R.id.recyclerView);
        rvEquity = findViewById(R.id.rv_equity);
        tvPay = findViewById(R.id.tv_pay);
        tvPay.setOnClickListener(this);
        findViewById(R.id.ll_bottom_policy).setOnClickListener(this);
        ivCheck = findViewById(R.id.iv_check);
        tvServiceAgreement = findViewById(R.id.tv_service_agreement);
        rlAiArea = findViewById(R.id.rl_ai_area);
        tvOneMonthCount1 = findViewById(R.id.tv_one_month_count1);
        tvOneMonthCount2 = findViewById(R.id.tv_one_month_count2);
        tvOneMonthCount3 = findViewById(R.id.tv_one_month_count3);
        tvMonth3 = findViewById(R.id.tv_month3);
        tvMonth12 = findViewById(R.id.tv_month12);
        tvTip = findViewById(R.id.tv_tip);

        // Runs after the lookups above, because each of these writes to views found there.
        initVipDataView();
        initAdapter();
        initBottomPolicyView();
    }

    private void initVipDataView() {
        // Reads the cached extended profile; when none is cached, the layout's default head and
        // name stay.
        UserInfoBean userInfoBean = (UserInfoBean) HawkUtil.get("user_info_extend");
        if (userInfoBean != null) {
            GlideUtil.loadHeadImage(userInfoBean.avatar, ivHead);
            tvName.setText(userInfoBean.getNickname());
        }

        UserVipBean userVipBean = LoginHelper.checkAndGetVipInfo();
        // Only a membership that has not expired shows its expiry date and the renewal label; a
        // null or expired one gets the sign-up text.
        if (userVipBean != null && userVipBean.isNotExpiration()) {
            tvOpenStatus.setText("会员到期时间" + userVipBean.getExpiration());
            tvPay.setText("会员续费");
        } else {
            tvOpenStatus.setText("开通芝士医生会员，畅想好内容");
            tvPay.setText("确认协议并开通会员");
        }
    }

    private void initAdapter() {
        rechargeAdapter = new VipRechargeAdapter(list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(rechargeAdapter);
        // A tap only records the chosen position; the order itself is placed from tv_pay.
        rechargeAdapter.setOnItemClickListener((adapter, view, position) -> rechargeAdapter.setChoicePos(position));
    }

    private void initBottomPolicyView() {
        // Only the quoted agreement title inside the sentence is clickable and opens the agreement
        // page.
        ViewUtil.initSpecialClickTextView(tvServiceAgreement, "已阅读并同意《会员服务协议》", "《会员服务协议》", () -> WebViewActivity.startActivity(VipCenterActivity.this,"会员服务协议", "https://cdn.vendor.example/html/memberAgreement.html"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_bottom_policy: {
                // The icon is picked from the old value before flipping: false shows icon_choice_2
                // and becomes true, and true shows icon_choice_1 and becomes false. So
                // icon_choice_2 marks agreement.
                if (isAgree) {
                    ivCheck.setImageResource(R.mipmap.icon_choice_1);
                } else {
                    ivCheck.setImageResource(R.mipmap.icon_choice_2);
                }
                isAgree = !isAgree;
            }
            break;
            case R.id.tv_pay: {
                // Without agreement, a dialog offers only its confirm button. Confirming records
                // agreement, shows the checked icon and places the order in the same step.
                if (!isAgree) {
                    new CommonDialog(VipCenterActivity.this)
                            .setTitle("请阅读并同意以下条款")
                            .setSpecialMessageWithClick("已阅读并同意《会员服务协议》", "《会员服务协议》", () -> {
                                WebViewActivity.startActivity(VipCenterActivity.this,"会员服务协议", "https://cdn.vendor.example/html/memberAgreement.html");
                            }).setConfirmText("知道了")
                            .setConfirmListener(view1 -> {
                                isAgree = true;
                                ivCheck.setImageResource(R.mipmap.icon_choice_2);
                                vipPlaceOrder();
                            })
                            .hideCancel()
                            .hideClose()
                            .show();
                } else {
                    vipPlaceOrder();
                }
            }
            break;
        }
    }

    /**
     * 已登录，更新UI
     *
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        // Only "login_data" is handled; it reruns initVipDataView so the avatar, name and
        // membership status reflect the newly logged-in user.
        switch (event.getCode()) {
            case "login_data":
                // 登录后，更新用户资料
                initVipDataView();
                break;
            default:
                break;
        }
    }

    private void vipPlaceOrder() {
        // With no cards loaded, or an empty response, no order is sent.
        if (CollectionUtil.isEmpty(rechargeAdapter.getData())) {
            return;
        }

        int choicePos = rechargeAdapter.getChoicePos();
        VipRechargeBean vipRechargeBean = rechargeAdapter.getData().get(choicePos);
        // Sends the chosen card's own cardId, not the field from the intent, together with the
        // invitation code, which may be null.
        mPresenter.vipPlaceOrder(vipRechargeBean.cardId, invitationCode);
    }

    @Override
    protected void initData() {
        // Creates and attaches the presenter here only if it does not exist yet, so both requests
        // below have a presenter to go through.
        if (mPresenter == null) {
            mPresenter = new VipCenterPresenter();
            mPresenter.attachView(this);
        }

        // The two requests report back separately, through onVipRechargeCardSuccess and
        // onVipEquityListSuccess.
        mPresenter.getVipRechargeCardList();
        mPresenter.getVipEquityList();
    }

    @Override
    public void onVipRechargeCardSuccess(List<VipRechargeBean> rechargeBeans) {
        // Clearing before adding replaces earlier cards, so a repeated load does not duplicate the
        // grid.
        rechargeAdapter.getData().clear();
        rechargeAdapter.addData(rechargeBeans);
    }

    @Override
    public void onVipEquityListSuccess(List<VipEquityBean> vipEquityBeans) {
        // A new adapter is built on each callback over the field list, and the parameter's items
        // are then copied into it.
        VipEquityAdapter vipEquityAdapter = new VipEquityAdapter(VipCenterActivity.this.vipEquityBeans);
        rvEquity.setLayoutManager(new GridLayoutManager(this, 2));
        rvEquity.setAdapter(vipEquityAdapter);
        vipEquityAdapter.getData().clear();
        vipEquityAdapter.addData(vipEquityBeans);

        // AI问诊
        for (int i = 0; i < vipEquityBeans.size(); i++) {
            if (vipEquityBeans.get(i).data != null) {
                rlAiArea.setVisibility(View.VISIBLE);
                int defaultTimes = vipEquityBeans.get(i).data.degree;
                tvOneMonthCount1.setText(defaultTimes + "次/月");
                tvOneMonthCount2.setText(defaultTimes + "次/月");
                tvOneMonthCount3.setText(defaultTimes + "次/月");
                tvMonth3.setText(defaultTimes * 3 + "");
                tvMonth12.setText(defaultTimes * 12 + "");
                tvTip.setText("注意： \n1. 对于季卡、年卡当月次数如果没有用完，次数不会累积到下个月； \n2. 对于季卡、年卡，都以月度周期做限制，月度周期限制" + defaultTimes + "次对话（30天/月度周期）");
                break;
            }
        }
    }

    @Override
    public void onVipPlaceOrderSuccess(GoodsOrderBean orderBean) {
        // A null order is ignored; otherwise payment opens with the actual amount, order id,
        // specification name and the "vip" type.
        if (orderBean != null) {
            PayActivity.startActivity(VipCenterActivity.this, orderBean.amountActually, orderBean.id, orderBean.getSpecificationName(), "vip");
        }
    }
}
