/*
 * Membership center. It shows the cached user's avatar and name, membership status, a 3-column
 * grid of recharge cards and a 2-column grid of benefits. initData requests both lists, and their
 * callbacks fill the adapters. Paying needs the agreement tick and a loaded card list; it orders
 * the card at the adapter's chosen position and opens PayActivity when the order returns. A
 * "login_data" event re-renders the profile header.
 */
package com.zennotro.doctor.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.mine.VipEquityAdapter;
import com.zennotro.doctor.adapter.mine.VipRechargeAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.common.EventCenter;
import com.zennotro.doctor.contract.order.VipCenterContract;
import com.zennotro.doctor.entity.common.IndexRange;
import com.zennotro.doctor.entity.order.GoodsOrderBean;
import com.zennotro.doctor.entity.pay.VipEquityBean;
import com.zennotro.doctor.entity.pay.VipRechargeBean;
import com.zennotro.doctor.entity.user.UserInfoBean;
import com.zennotro.doctor.entity.user.UserVipBean;
import com.zennotro.doctor.manage.LoginHelper;
import com.zennotro.doctor.presenter.order.VipCenterPresenter;
import com.zennotro.doctor.ui.activity.common.WebViewActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.StatusBarUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 会员中心
 */
public class VipCenterActivity extends BaseMvpActivity<VipCenterPresenter> implements VipCenterContract.View,
        View.OnClickListener {

    /**
     * Handed to VipRechargeAdapter when it is built; later updates go through
     * rechargeAdapter.getData().
     */
    private final List<VipRechargeBean> list = new ArrayList<>();
    /**
     * The equity callback's parameter has the same name, so that method uses this.vipEquityBeans
     * to reach this field.
     */
    private final List<VipEquityBean> vipEquityBeans = new ArrayList<>();

    private CircleImageView ivHead;
    private TextView tvOpenStatus;
    private TextView tvName;
    private TextView tvPay;
    private VipRechargeAdapter rechargeAdapter;
    private RecyclerView recyclerView;
    private LinearLayout llBottomPolicy;
    private ImageView ivCheck;
    private RecyclerView rvEquity;
    /**
     * Starts unticked; the policy row flips it, and it gates tv_pay.
     */
    private boolean isAgree = false;
    private TextView tvServiceAgreement;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, VipCenterActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_vip_center;
    }

    @Override
    protected void initData() {
        if (mPresenter == null) {
            mPresenter = new VipCenterPresenter();
            mPresenter.attachView(this);
        }

        // Both results are handled by callbacks that need the views and adapter set up in
        // initView.
        mPresenter.getVipRechargeCardList();
        mPresenter.getVipEquityList();
    }

    @Override
    protected void initView() {
        StatusBarUtil.setFullScreen(this);
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        tvName = findViewById(R.id.tv_name);
        ivHead = findViewById(R.id.iv_head);
        tvOpenStatus = findViewById(R.id.tv_open_status);
        recyclerView = findViewById(R.id.recyclerView);
        rvEquity = findViewById(R.id.rv_equity);
        tvPay = findViewById(R.id.tv_pay);
        tvPay.setOnClickListener(this);
        llBottomPolicy = findViewById(R.id.ll_bottom_policy);
        llBottomPolicy.setOnClickListener(this);
        ivCheck = findViewById(R.id.iv_check);
        tvServiceAgreement = findViewById(R.id.tv_service_agreement);

        initVipDataView();
        initAdapter();
        initBottomPolicyView();
    }

    /**
     * 个人数据 会员标识
     */
    private void initVipDataView() {
        // Reads the cached extended user info under "user_info_extend". When absent, the avatar
        // and name keep their layout defaults.
        UserInfoBean userInfoExtend = (UserInfoBean) HawkUtil.get("user_info_extend");
        if (userInfoExtend != null) {
            GlideUtil.loadHeadImage(userInfoExtend.avatar, ivHead);
            tvName.setText(userInfoExtend.getNickname());
        }

        UserVipBean userVipBean = LoginHelper.checkAndGetVipInfo();
        // Only an existing, unexpired membership shows its expiry date and the renew label; a
        // missing or expired one shows the sign-up texts.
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
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(rechargeAdapter);
        // Only the chosen position changes here; tv_pay reads it back when placing the order.
        rechargeAdapter.setOnItemClickListener((adapter, view, position) -> {
            rechargeAdapter.setChoicePos(position);
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bottom_policy:     // 同意服务协议
                // The icon is set for the new state before the flag flips: icon_choice_2 marks
                // ticked and icon_choice_1 marks unticked.
                if (isAgree) {
                    ivCheck.setImageResource(R.mipmap.icon_choice_1);
                } else {
                    ivCheck.setImageResource(R.mipmap.icon_choice_2);
                }
                isAgree = !isAgree;
                break;
            case R.id.tv_pay:   // 开通会员下单
                if (!isAgree) {
                    ToastUtil.showShort("请阅读并同意会员服务协议");
                    return;
                }
                if (CollectionUtil.isEmpty(rechargeAdapter.getData())) {
                    return;
                }
                int choicePos = rechargeAdapter.getChoicePos();
                // choicePos indexes the adapter's current data, so it must lie within the loaded
                // card list.
                VipRechargeBean vipRechargeBean = rechargeAdapter.getData().get(choicePos);
                mPresenter.vipPlaceOrder(vipRechargeBean.cardId);
                break;
        }
    }

    private void initBottomPolicyView() {
        String policy = "已阅读并同意《会员服务协议》";
        SpannableString ss = new SpannableString(policy);
        String policyTxt = "《会员服务协议》";
        // Uses the first match of the bracketed title. For example, location 6 and length 8 give
        // the span [6, 14), the whole 《会员服务协议》.
        IndexRange indexRange = ZMStringUtil.rangeOfSubString(policyTxt, policy).get(0);

        // 协议
        ClickableSpan purchaseServiceLic = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.startActivity(VipCenterActivity.this, "会员服务协议",
                        "https://cdn.example-app.example/html/memberAgreement.html");
            }
        };
        // 协议文字颜色
        ForegroundColorSpan pinkSpan = new ForegroundColorSpan(Color.parseColor("#FF9514"));
        // Both spans cover the same range. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
        // out of the link.
        ss.setSpan(purchaseServiceLic, indexRange.getLocation(), indexRange.getLocation() + indexRange.getLength(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(pinkSpan, indexRange.getLocation(), indexRange.getLocation() + indexRange.getLength(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvServiceAgreement.setText(ss);
        // Without LinkMovementMethod the ClickableSpan receives no taps.
        tvServiceAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        // Only "login_data" is handled; it re-reads the cached user and membership to refresh the
        // header.
        switch (eventCenter.getCode()) {
            case "login_data":
                initVipDataView();
                break;
        }
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    public void onVipRechargeCardSuccess(List<VipRechargeBean> vipRechargeBeans) {
        // Clearing and adding replaces the card list but does not reset the chosen position.
        rechargeAdapter.getData().clear();
        rechargeAdapter.addData(vipRechargeBeans);
    }

    @Override
    public void onVipEquityListSuccess(List<VipEquityBean> vipEquityBeans) {
        // Each call builds a new adapter and grid over the field list, then clears it and adds the
        // parameter list, so repeated results replace each other rather than stack.
        VipEquityAdapter vipEquityAdapter = new VipEquityAdapter(this.vipEquityBeans);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rvEquity.setLayoutManager(gridLayoutManager);
        rvEquity.setAdapter(vipEquityAdapter);
        vipEquityAdapter.getData().clear();
        vipEquityAdapter.addData(vipEquityBeans);
    }

    @Override
    public void onVipPlaceOrderSuccess(GoodsOrderBean bean) {
        // A null order opens nothing. Otherwise the actual amount, order id and specification name
        // go to PayActivity with the "vip" tag.
        if (bean != null) {
            PayActivity.startActivity(this, bean.amountActually, bean.id, bean.specificationName, "vip");
        }
    }
}
