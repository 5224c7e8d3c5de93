/*
 * Shows the user's cheese balance and the recharge amounts, loaded through a UserBalancePresenter.
 * getPresenter creates and attaches the presenter on first use. initData asks for the amount list,
 * while onResume and pull-to-refresh ask for the balance. A balance result is cached in Hawk under
 * "user_balance" and then shown from that cache. An amount result replaces the grid and
 * explanation lists and slides in the pay button, which opens PayActivity with the chosen amount.
 * A "flag" extra of 1 makes the screen close when it is restarted.
 */
package com.zennotro.doctor.ui.activity.mine;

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
import com.zennotro.doctor.common.umeng.UmengPoint;
import com.zennotro.doctor.contract.user.UserBalanceContract;
import com.zennotro.doctor.entity.user.RechargeAmountBean;
import com.zennotro.doctor.entity.user.UserBalanceBean;
import com.zennotro.doctor.presenter.user.UserBalancePresenter;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的芝士
 */
public class MineBalanceActivity extends BaseMvpActivity<UserBalancePresenter> implements UserBalanceContract.View {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RechargeAdapter rechargeAdapter;
    /**
     * Backs the three-column amount grid; each non-empty amount response replaces it.
     */
    private final List<RechargeAmountBean.AmountType> list = new ArrayList<>();

    private RecyclerView rvRecharge;
    private RechargeDescAdapter descAdapter;
    /**
     * The explanation lines shown under the grid.
     */
    private final List<String> descList = new ArrayList<>();

    private Button btnPay;

    private TextView tvBalance;

    /**
     * The "flag" extra; 1 closes the screen in onRestart, and any other value keeps it open.
     */
    private int isBack;

    public static void startActivity(Activity activity) {
        // Defaults the flag to 0, so the screen stays open on return.
        startActivity(activity, 0);
    }

    public static void startActivity(Activity activity, int flag) {
        Intent intent = new Intent(activity, MineBalanceActivity.class);
        intent.putExtra("flag", flag);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_balance;
    }

    private void getIntentValue() {
        isBack = getIntent().getIntExtra("flag", 0);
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

        // Only pull-down refresh is used; there is no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getPresenter().getUserBalance();
        });

        findViewById(R.id.tv_record).setOnClickListener(v -> MineBalanceRecordActivity.startActivity(MineBalanceActivity.this));

        btnPay = findViewById(R.id.btn_pay);
        btnPay.setOnClickListener(v -> {
            List<RechargeAmountBean.AmountType> data = rechargeAdapter.getData();
            // Before the amount list arrives, or if it is empty, the button does nothing.
            if (CollectionUtil.isEmpty(data)) {
                return;
            }
            UmengPoint.onEvent(this, "click_recharge_now");
            // The adapter's choice position indexes the loaded amounts, and the amount goes
            // through Integer.valueOf before it is passed along with the "cheese" string.
            PayActivity.startActivity(this, Integer.valueOf(data.get(rechargeAdapter.getChoicePos()).amount), "cheese");
        });

        initAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The balance is fetched again on every resume, so it updates after coming back from the
        // pay screen.
        getPresenter().getUserBalance();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs on any return from the stopped state, whether from PayActivity or from
        // the background, so with flag 1 either case closes this screen.
        if (isBack == 1) {
            finish();
        }
    }

    private void initBalanceView() {
        // Reads from the cache rather than the response, so the screen shows what
        // onUserBalanceSuccess stored.
        UserBalanceBean bean = HawkUtil.get("user_balance");
        if (bean != null) {
            tvBalance.setText(bean.getBalance());
        }
    }

    private void initAdapter() {
        //充值金额
        rechargeAdapter = new RechargeAdapter(list);
        // Three columns: for example, six amounts fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(rechargeAdapter);

        rechargeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Logs the tapped amount as a string before the selection changes.
            UmengPoint.onEvent(this, "click_recharge_money", "amount", rechargeAdapter.getData().get(position).amount + "");
            // The position read later by the pay button.
            rechargeAdapter.setChoicePos(position);
        });

        //充值说明
        descAdapter = new RechargeDescAdapter(descList);
        rvRecharge.setLayoutManager(new LinearLayoutManager(this));
        rvRecharge.setAdapter(descAdapter);
    }

    /**
     * Creates the presenter lazily and attaches this view before returning, so whichever of
     * initData, onResume or refresh runs first gets a working presenter.
     */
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
        getPresenter().getRechargeAmountList();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Also stops the refresh animation once loading ends.
        Utils.finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onUserBalanceSuccess(UserBalanceBean bean) {
        // Cached first, because initBalanceView reads from the cache.
        HawkUtil.put("user_balance", bean);
        initBalanceView();
    }

    @Override
    public void onRechargeAmountSuccess(RechargeAmountBean bean) {
        // A null response leaves both lists as they were.
        if (bean == null) {
            return;
        }
        //充值金额
        if (CollectionUtil.isNotEmpty(bean.balanceTypeList)) {
            //加入从下往上滑入动画
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
            // Runs each time a non-empty list arrives; the button becomes visible only here.
            btnPay.startAnimation(animation);
            btnPay.setVisibility(View.VISIBLE);
            // Clearing before addData replaces the rows, so a repeated response does not duplicate
            // them.
            rechargeAdapter.getData().clear();
            rechargeAdapter.addData(bean.balanceTypeList);
        }
        //充值说明
        if (CollectionUtil.isNotEmpty(bean.rechargeExplainList)) {
            descAdapter.getData().clear();
            descAdapter.addData(bean.rechargeExplainList);
        }
    }
}
