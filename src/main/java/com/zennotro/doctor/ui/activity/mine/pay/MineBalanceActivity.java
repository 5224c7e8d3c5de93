/*
 * Shows the user's balance, a grid of recharge amounts and the recharge notes, and starts payment
 * for the chosen amount. The balance is fetched on every onResume, cached through HawkUtil under
 * "user_balance", and then read back from that cache into the text view. Recharge amounts and
 * notes are requested in initData; their arrival fills both adapters and slides in the pay button.
 * An item click stores the chosen position in RechargeAdapter, and the pay button reads it from
 * there. A "flag" extra of 1 makes the screen close itself when the user comes back to it.
 */
package com.zennotro.doctor.ui.activity.mine.pay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.mine.RechargeAdapter;
import com.zennotro.doctor.adapter.mine.RechargeDescAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.umeng.UMengPoint;
import com.zennotro.doctor.contract.user.UserBalanceContract;
import com.zennotro.doctor.entity.user.RechargeAmountBean;
import com.zennotro.doctor.login.bean.UserBalanceBean;
import com.zennotro.doctor.presenter.user.UserBalancePresenter;
import com.zennotro.doctor.ui.activity.common.CustomerActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.HawkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的芝士
 */
public class MineBalanceActivity extends BaseMvpActivity<UserBalancePresenter> implements UserBalanceContract.View {

    private TextView tvBalance;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private Button btnPay;
    private RechargeAdapter rechargeAdapter;
    /**
     * These are the backing lists for the two adapters, and each response replaces their content
     * through the adapters' getData.
     */
    private final List<RechargeAmountBean.AmountType> list = new ArrayList<>();
    /**
     * A value of 1 means the screen finishes on return (see onRestart); the default is 0.
     */
    private int isBack;
    private RecyclerView rvRecharge;
    private RechargeDescAdapter descAdapter;
    private final List<String> descList = new ArrayList<>();

    public static void startActivity(Activity activity) {
        // With flag 0, the screen stays open after the user comes back from other screens.
        startActivity(activity, 0);
    }

    public static void startActivity(Activity activity, int flag) {
        Intent intent = new Intent(activity, MineBalanceActivity.class);
        intent.putExtra("flag",flag);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        isBack = getIntent().getIntExtra("flag",0);
    }

    @Override
    protected void initView() {
        setLightMode();
        getIntentValue();
        titleBar.initHead("我的芝士");
        tvBalance = findViewById(R.id.tv_balance);
        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recyclerView);
        rvRecharge = findViewById(R.id.rv_recharge);
        refreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh reloads only the balance, not the amount list.
        refreshLayout.setOnRefreshListener(refreshLayout -> getPresenter().getUserBalance());
        findViewById(R.id.tv_record).setOnClickListener(v -> {
            MineBalanceRecordActivity.startActivity(this);
        });
        findViewById(R.id.tv_connect_us).setOnClickListener(v -> {
            // 联系客服
            CustomerActivity.startActivity(this, "https://wpa1.qq.com/XXXXXXXX?_type=wpa&qidian=true");
        });
        btnPay = findViewById(R.id.btn_pay);
        btnPay.setOnClickListener(v -> {
            // The amounts are empty until onRechargeAmountSuccess fills them, so until then a tap
            // does nothing. Otherwise the amount at the adapter's chosen position is converted
            // with Integer.valueOf and passed to PayActivity together with "cheese".
            List<RechargeAmountBean.AmountType> data = rechargeAdapter.getData();
            if (CollectionUtil.isEmpty(data)) {
                return;
            }

            // 友盟统计
            UMengPoint.onEvent(this, "click_recharge_now");

            // 发起支付请求
            PayActivity.startActivity(this, Integer.valueOf(data.get(rechargeAdapter.getChoicePos()
            ).amount), "cheese");
        });
        initAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The balance is fetched on every resume, so the figure updates after returning from
        // payment or from the record screen.
        getPresenter().getUserBalance();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // With flag 1, coming back from a screen started here, for example PayActivity, finishes
        // this activity instead of showing it again.
        if (isBack == 1) {
            finish();
        }
    }

    /**
     * 设置余额
     */
    private void initBalanceView() {
        // Reads the value just cached, so the text shows what onUserBalanceSuccess stored; with
        // nothing cached the text is left as it was.
        UserBalanceBean bean = HawkUtil.get("user_balance");
        if (bean != null) {
            tvBalance.setText(bean.getBalance());
        }
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        rechargeAdapter = new RechargeAdapter(list);
        // The grid shows three amounts per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        recyclerView.setAdapter(rechargeAdapter);
        rechargeAdapter.setOnItemClickListener((adapter, view, position) -> {
            UMengPoint.onEvent(this, "click_recharge_money", "amount", rechargeAdapter.getData().get(position).amount + "");
            // The pay button later reads this stored position to pick the amount.
            rechargeAdapter.setChoicePos(position);
        });
        descAdapter = new RechargeDescAdapter(descList);
        rvRecharge.setLayoutManager(new LinearLayoutManager(this));
        rvRecharge.setAdapter(descAdapter);
    }

    private UserBalancePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new UserBalancePresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    protected void initData() {
        super.initData();
        // Unlike the balance, the amount list is requested only here, not on resume or on refresh.
        getPresenter().getRechargeAmountList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_balance;
    }

    @Override
    public void hideLoading() {
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onUserBalanceSuccess(UserBalanceBean userBalanceBean) {
        // 缓存余额
        HawkUtil.put("user_balance", userBalanceBean);
        // 设置余额
        initBalanceView();
    }

    @Override
    public void onRechargeAmountSuccess(RechargeAmountBean bean) {
        // A null response leaves the amounts, the notes and the pay button untouched.
        if (bean == null) {
            return;
        }

        // An empty amount list keeps the previous amounts and does not reveal the pay button.
        if (CollectionUtil.isNotEmpty(bean.balanceTypeList)) {
            // 执行动画
            Animation slideAnimationIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
            btnPay.startAnimation(slideAnimationIn);
            btnPay.setVisibility(View.VISIBLE);
            // Clearing before addData replaces the rows rather than appending, so a repeated
            // response does not duplicate amounts.
            rechargeAdapter.getData().clear();
            rechargeAdapter.addData(bean.balanceTypeList);
        }

        // The notes are likewise replaced only when the response carries at least one.
        if (CollectionUtil.isNotEmpty(bean.rechargeExplainList)) {
            descAdapter.getData().clear();
            descAdapter.addData(bean.rechargeExplainList);
        }
    }
}
