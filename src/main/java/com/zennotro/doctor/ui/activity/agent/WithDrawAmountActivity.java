/*
 * Lets the user withdraw part or all of an agent balance. initData asks presenters for the
 * balance, the explanation list, the server time and the withdrawer's profile, and each reply
 * arrives in an on...Success callback that fills fields and views. Typed amounts are converted to
 * thousandths of a yuan and checked against the balance and a 20000 yuan monthly cap. Amounts
 * above 800 yuan get their tax from the server. Confirming opens WithDrawDialog, which requests a
 * verification code for a phone and submits the withdrawal. Success posts refresh_agent, which
 * this screen also receives to reload its data.
 */
package com.zennotro.doctor.ui.activity.agent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.agent.WithDrawExplainAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.agent.WithDrawAmountContract;
import com.zennotro.doctor.contract.agent.WithDrawUserInfoContract;
import com.zennotro.doctor.contract.common.SystemTimeContract;
import com.zennotro.doctor.contract.user.AuthCodeContract;
import com.zennotro.doctor.entity.agent.AgentVerifyBean;
import com.zennotro.doctor.entity.agent.WithDrawUserInfoBean;
import com.zennotro.doctor.presenter.agent.WithDrawAmountPresenter;
import com.zennotro.doctor.presenter.agent.WithDrawUserInfoPresenter;
import com.zennotro.doctor.presenter.common.SystemTimePresenter;
import com.zennotro.doctor.presenter.user.AuthCodePresenter;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ViewUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.agent.WithDrawDialog;
import com.zennotro.doctor.widget.dialog.CommonDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc   : 提现金额界面
 */
public class WithDrawAmountActivity extends BaseMvpActivity<WithDrawAmountPresenter>
        implements WithDrawAmountContract.View, SystemTimeContract.View, AuthCodeContract.View, WithDrawUserInfoContract.View, View.OnClickListener {

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, WithDrawAmountActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Withdrawable balance in thousandths of a yuan. It stays null until onWithDrawAmountSuccess
     * receives a non-zero amount, and every check treats null as having no balance.
     */
    private Integer totalAmount;
    private TextView tvAllIncome;

    private EditText etInputMoney;
    /**
     * Typed amount in thousandths of a yuan, rounded from the text. For example, "12.34" becomes
     * 12340. It resets to 0 when the field is emptied.
     */
    private int inputAmount;
    /**
     * Tax in thousandths of a yuan that is passed to WithDrawDialog. It is set to 0 for amounts up
     * to 800000, and otherwise set by onCalculateTaxSuccess.
     */
    private int faxAmount;
    private TextView tvIncome;
    //请输入金额提示信息
    private TextView tvInputHint;
    private TextView tvCompleteInfo;
    private TextView tvIdentityTip;

    private RelativeLayout rlIncome;
    private TextView tvIncomeTax;

    private RelativeLayout rlIncomeTax;
    private RecyclerView recyclerView;

    private WithDrawDialog withDrawDialog;
    private SystemTimePresenter timePresenter;
    private AuthCodePresenter codePresenter;

    private WithDrawUserInfoPresenter userInfoPresenter;
    /**
     * Copied into the profile in onUserInfoSuccess before its checks run, so those checks use 0 if
     * the time reply has not arrived yet.
     */
    public long currentTime;    //当前系统时间
    private boolean isCompleteUserInfo; //个人信息是否完善


    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_withdraw_amount;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("余额提现");
        TextView tvWithdrawTest = findViewById(R.id.tv_withdraw_test);
        // The same "withdraw" flag is read again when a withdrawal is submitted and sent as its
        // type. Only the value 1 shows the test banner.
        int withdraw = HawkUtil.getInt("withdraw", 0);
        if (withdraw == 1) {
            tvWithdrawTest.setVisibility(View.VISIBLE);
            tvWithdrawTest.setText("当前测试提现");

        } else {
            tvWithdrawTest.setVisibility(View.GONE);
            tvWithdrawTest.setText("当前正式提现");
        }
        tvAllIncome = findViewById(R.id.tv_all_income);
        etInputMoney = findViewById(R.id.et_input_money);
        tvIncome = findViewById(R.id.tv_income);
        tvIncomeTax = findViewById(R.id.tv_income_tax);
        tvInputHint = findViewById(R.id.tv_input_hint);
        tvCompleteInfo = findViewById(R.id.tv_complete_info);
        tvIdentityTip = findViewById(R.id.tv_identity_tip);

        rlIncome = findViewById(R.id.rl_income);
        rlIncomeTax = findViewById(R.id.rl_income_tax);
        recyclerView = findViewById(R.id.recyclerView);

        // All three clicks are handled by onClick, which switches on the view id.
        findViewById(R.id.tv_all_ti_xian).setOnClickListener(this);
        findViewById(R.id.rl_user_info).setOnClickListener(this);
        findViewById(R.id.tv_confirm_ti_xian).setOnClickListener(this);

        etInputMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.e("onTextChanged==" + s.toString());
                String inputStr = s.toString();
                if (!inputStr.contains(".")) {
                    return;
                }
                int i = inputStr.indexOf(".");
                if (inputStr.length() - i - 1 > 2) {
                    etInputMoney.setText(inputStr.substring(0, i + 3));
                    etInputMoney.setSelection(i + 3);
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.e("afterTextChanged==" + s.toString());
                String inputStr = s.toString();
                if (ZMStringUtil.isNotEmpty(inputStr)) {
                    // A lone "." counts as 0 so parsing does not fail. Multiplying by 1000 and
                    // rounding absorbs float error, for example 12.34 * 1000 rounds to 12340.
                    double inputDouble = ".".equals(inputStr) ? 0 : Double.parseDouble(inputStr);
                    inputAmount = (int) Math.round(inputDouble * 1000);
                    // The checks run in order: balance first, then the monthly cap of 20000000
                    // (20000 yuan), then the tax threshold of 800000 (800 yuan). Only the first
                    // failing message is shown, and it is later reused as the toast on confirm.
                    if (totalAmount == null || inputAmount > totalAmount) {
                        //超过提现余额
                        tvInputHint.setVisibility(View.VISIBLE);
                        tvInputHint.setText("输入金额超过可提现余额");
                        rlIncome.setVisibility(View.GONE);
                        rlIncomeTax.setVisibility(View.GONE);
                    } else {
                        if (inputAmount > 20000000) {
                            //超过每月最大提现金额
                            tvInputHint.setVisibility(View.VISIBLE);
                            tvInputHint.setText("每月最多提现金额为20000元");
                            rlIncome.setVisibility(View.GONE);
                            rlIncomeTax.setVisibility(View.GONE);
                        } else {
                            tvInputHint.setVisibility(View.GONE);
                            rlIncome.setVisibility(View.VISIBLE);
                            if (inputAmount <= 800000) {
                                faxAmount = 0;
                                rlIncomeTax.setVisibility(View.GONE);
                                tvIncome.setText("¥" + ZMStringUtil.formatDouble(inputAmount / 1000.0));
                            } else {
                                rlIncomeTax.setVisibility(View.VISIBLE);
                                //计算个税
                                getCalculateTax(inputAmount);
                            }
                        }
                    }
                } else {
                    inputAmount = 0;
                    tvInputHint.setVisibility(View.GONE);
                    rlIncome.setVisibility(View.GONE);
                    rlIncomeTax.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The balance and explanation replies come back through onWithDrawAmountSuccess and
        // onWithDrawExplainSuccess. This method is also rerun by the refresh_agent event.
        getPresenter().getWithDrawAmount();
        getPresenter().getWithDrawExplain();
        getSystemTime();    //获取系统时间
        getWithdrawUserInfo();    //获取提现人信息
    }

    /**
     * Creates and attaches the presenter on first use, so any callback path can call it without
     * depending on base-class setup.
     */
    private WithDrawAmountPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new WithDrawAmountPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    /**
     * Lazily attaches a SystemTimePresenter; the reply sets currentTime.
     */
    private void getSystemTime() {
        if (timePresenter == null) {
            timePresenter = new SystemTimePresenter();
            timePresenter.attachView(this);
        }
        timePresenter.getSystemTime();
    }


    //获取验证码
    private void sendAuthCode(String phone) {
        if (codePresenter == null) {
            codePresenter = new AuthCodePresenter();
            codePresenter.attachView(this);
        }
        codePresenter.sendAuthCode(phone);
    }

    private void getCalculateTax(Integer amount) {
        getPresenter().getCalculateTax(amount);
    }

    /**
     * Lazily attaches its presenter, so a reload after editing the profile reuses it. The reply
     * goes to onUserInfoSuccess.
     */
    private void getWithdrawUserInfo() {
        if (userInfoPresenter == null) {
            userInfoPresenter = new WithDrawUserInfoPresenter();
            userInfoPresenter.attachView(this);
        }
        userInfoPresenter.getUserInfo();
    }

    /**
     * Runs on the main thread because the handlers touch views. Delivery depends on
     * isRegisteredEventBus returning true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        switch (event.getCode()) {
            case "refresh_agent":
                //刷新余额等数据
                initData();
                break;
            case "refresh_agent_withdraw":
                //刷新提现人信息
                getWithdrawUserInfo();
                break;
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_user_info:
                WithDrawUserInfoActivity.startActivity(WithDrawAmountActivity.this);
                break;
            case R.id.tv_all_ti_xian:
                // Skipped when no balance has loaded. Otherwise it fills the formatted balance,
                // and the text watcher then recomputes inputAmount and any tax.
                if (totalAmount != null && totalAmount > 0) {
                    etInputMoney.setText(ZMStringUtil.formatDouble(totalAmount / 1000.0));
                }
                break;
            case R.id.tv_confirm_ti_xian:
                // The checks run in order: profile complete, amount entered, then the same limits
                // the text watcher applies. Only when all pass is the dialog opened with the
                // amount and tax.
                if (!isCompleteUserInfo) {
                    new CommonDialog(this)
                            .setTitle("请先完善个人信息！")
                            .setConfirmText("好的")
                            .setConfirmListener(v1 -> {
                                WithDrawUserInfoActivity.startActivity(WithDrawAmountActivity.this);
                            })
                            .hideClose()
                            .hideCancel()
                            .setCanCancel(false)
                            .show();
                    return;
                }
                if (inputAmount <= 0) {
                    ToastUtil.showShort("请输入提现金额");
                    return;
                }
                // The text watcher's limits: over the balance (or none loaded) or the monthly cap.
                if (totalAmount == null || inputAmount > totalAmount || inputAmount > 20000000) {
                    ToastUtil.showShort(tvInputHint.getText().toString());
                    return;
                }
                withDrawDialog = new WithDrawDialog(this);
                withDrawDialog.setAmount(inputAmount, faxAmount);
                withDrawDialog.setCancelable(false);
                withDrawDialog.setCallback(new WithDrawDialog.ConfirmCallback() {
                    @Override
                    public void onSendCodeCallback(String phone) {
                        sendAuthCode(phone);
                    }

                    @Override
                    public void onConfirmWithDrawCall(String code) {
                        //测试提现金额后台入参测试提现
                        int withdrawType=HawkUtil.getInt("withdraw",0);
                        getPresenter().withDrawAmount(inputAmount, code,withdrawType);
                    }
                });
                withDrawDialog.show();
                break;
        }
    }

    @Override
    public void onError(String errOr) {
        // The dialog, if one was ever opened, is told the request failed so it can leave its
        // loading state. This runs for any presenter error, not only withdrawal errors.
        super.onError(errOr);
        if (withDrawDialog != null) {
            withDrawDialog.loadingFailed();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onWithDrawAmountSuccess(Integer amount) {
        // A null or zero reply returns early, leaving any earlier balance and its label unchanged.
        if (amount == null || amount == 0) {
            return;
        }
        totalAmount = amount;
        tvAllIncome.setText("可提现余额(元)：" + ZMStringUtil.formatDouble(totalAmount / 1000.0));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCalculateTaxSuccess(Integer amount) {
        // The net amount shown is input minus tax. For example, input 1000000 with tax 40000 shows
        // "¥" plus the formatted 960 and a tax line of "-¥" plus the formatted 40. A tax of 0 or
        // less hides the tax row.
        faxAmount = amount;
        if (amount <= 0) {
            rlIncomeTax.setVisibility(View.GONE);
            tvIncome.setText("¥" + ZMStringUtil.formatDouble(inputAmount / 1000.0));
        } else {
            rlIncomeTax.setVisibility(View.VISIBLE);
            tvIncome.setText("¥" + ZMStringUtil.formatDouble((inputAmount - amount) / 1000.0));
            tvIncomeTax.setText("-¥" + ZMStringUtil.formatDouble(amount / 1000.0));
        }
    }

    @Override
    public void onWithDrawExplainSuccess(List<String> list) {
        // An empty or null list leaves the RecyclerView without an adapter.
        if (CollectionUtil.isEmpty(list)) {
            return;
        }
        WithDrawExplainAdapter explainAdapter = new WithDrawExplainAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(explainAdapter);
    }

    @Override
    public void onWithDrawSuccess(Integer amount) {
        if (withDrawDialog != null) {
            withDrawDialog.cancelLoading();
            // The dialog stops loading at once and is dismissed half a second later.
            new Handler().postDelayed(() -> withDrawDialog.dismiss(), 500);
        }
        //提现成功后数据刷新
        EventBus.getDefault().post(new EventCenter("refresh_agent"));
        new CommonDialog(this)
                .setTitle("提示")
                .setMessage("提现成功")
                .setConfirmText("知道了")
                .setConfirmListener(v1 -> {
                    finish();
                })
                .hideClose()
                .hideCancel()
                .setCanCancel(false)
                .show();
    }

    @Override
    public void onSystemTimeSuccess(Long systemTime) {
        currentTime = systemTime;
    }

    @Override
    public void onAuthCodeSuccess(String phone) {
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onUserInfoSuccess(WithDrawUserInfoBean userInfo) {
        // A null profile counts as incomplete, so confirm is blocked by the "complete your info"
        // dialog.
        if (userInfo == null) {
            //未填写过个人信息
            isCompleteUserInfo = false;
            tvCompleteInfo.setVisibility(View.VISIBLE);
            return;
        }
        //赋值当前系统时间
        userInfo.currentTime = currentTime;
        isCompleteUserInfo = userInfo.checkIsComplete();
        tvCompleteInfo.setVisibility(isCompleteUserInfo ? View.GONE : View.VISIBLE);
        //提示身份证过期
        int identityDay = userInfo.checkIdentityTime();
        // Warnings apply only when an ID end date is set (identityEnd > 0). A result of 0 means
        // expired. Up to 30 shows a countdown, for example 12 gives "…12天后过期…" with "12天"
        // highlighted in #FD551D.
        if (identityDay == 0 && userInfo.identityEnd > 0) {
            tvIdentityTip.setVisibility(View.VISIBLE);
            String warnStr = "您留存的身份证已过期" + "，点击个人信息进行更新";
            ViewUtil.initSpecialTextView(tvIdentityTip, warnStr, "您留存的身份证已过期", "#FD551D");
        } else if (identityDay <= 30 && userInfo.identityEnd > 0) {
            tvIdentityTip.setVisibility(View.VISIBLE);
            String warnStr = "您留存的身份证" + identityDay + "天后过期，点击个人信息进行更新";
            ViewUtil.initSpecialTextView(tvIdentityTip, warnStr, identityDay + "天", "#FD551D");
        } else {
            tvIdentityTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPreSaveAgentUserInfoSuccess(AgentVerifyBean verifyBean) {
    }

    @Override
    public void onSaveUserInfoSuccess(String uuid) {
    }
}
