/*
 * Runs the checkout screen for either a cheese top-up or a membership purchase, taking the amount,
 * type and, for membership, an order id and card from the launching intent. The user picks a pay
 * method, which sets payWay and is locked by payLock once payOrder asks the presenter to create or
 * pay the order. The order callback branches on payWay: balance goes straight to a server status
 * query, while WeChat and Alipay hand off to their SDKs, whose outcomes come back through an
 * EventBus event and mHandler. A success reported by an SDK triggers the same server status check,
 * and onCheckOrderPayStatus shows the final success or failure dialog, both of which finish the
 * activity when confirmed.
 */
package com.zennotro.doctor.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.common.EventCenter;
import com.zennotro.doctor.common.umeng.UmengPoint;
import com.zennotro.doctor.contract.order.PlaceOrderContract;
import com.zennotro.doctor.entity.order.PlaceOrderBean;
import com.zennotro.doctor.entity.order.WechatPayResult;
import com.zennotro.doctor.entity.pay.PayResult;
import com.zennotro.doctor.entity.user.UserBalanceBean;
import com.zennotro.doctor.presenter.order.PlaceOrderPresenter;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.util.StatusBarUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.LoadingButton;
import com.zennotro.doctor.widget.dialog.CommonDialog;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付页面
 */
public class PayActivity extends BaseMvpActivity<PlaceOrderPresenter> implements PlaceOrderContract.View, View.OnClickListener {
    public static final String TYPE_RECHARGE_CHEESE = "cheese";
    public static final String TYPE_RECHARGE_VIP = "vip";
    private static final int SDK_AUTH_FLAG = 2;
    private static final int SDK_PAY_WECHAT = 999;

    /**
     * 支付宝支付结果
     */
    private static final int SDK_PAY_ALI = 111;

    /**
     * type
     */
    private String type;

    /**
     * 价格
     */
    private Integer money;

    /**
     * 订单id
     */
    private String orderId;

    /**
     * 会员专用，会员卡
     */
    private String vipCard;

    /**
     * 支付方式，1=余额支付，2=wechat，3=zfb
     */
    private Integer payWay = 2;

    private LoadingButton loadingBtn;
    private IWXAPI api;
    private TextView tvMoney;
    private TextView tvBalanceHint;
    private TextView tvBuyType;
    private TextView tvCheeseCount;
    private ImageView ivWechat;
    private ImageView ivZfb;
    private ImageView ivBalance;
    private RelativeLayout rlPayBalance;

    /**
     * Counts taps on view_balance; the tenth tap switches payWay to 5.
     */
    private int count;
    /**
     * Set in payOrder and cleared only in hideLoading; while true, the method rows ignore taps so
     * payWay cannot change mid-order.
     */
    private boolean payLock = false;
    /**
     * Only ever set to true, in initChoiceView; while false, the balance row refuses selection.
     */
    private boolean isEnoughBalance = false;
    /**
     * Saved by the order callbacks so checkOrderPayStatus can query the top-up order after an SDK
     * reports success.
     */
    private PlaceOrderBean placeOrderBean;

    /**
     * Top-up launch form: orderId and vipCard stay null, so the vip path of payOrder, which pays
     * by orderId, would have no id if started this way.
     */
    public static void startActivity(Activity context, Integer money, String type) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Membership launch form: orderId names an existing order that vipPayOrder pays, and vipCard
     * is only carried into analytics events.
     */
    public static void startActivity(Activity context, Integer money, String orderId, String vipCard, String type) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("orderId", orderId);
        intent.putExtra("vipCard", vipCard);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * money defaults to 0 when the extra is absent, which makes initViewData skip the price text;
     * the string extras come back null when absent.
     */
    private void getIntentValue() {
        type = getIntent().getStringExtra("type");
        money = getIntent().getIntExtra("money", 0);
        orderId = getIntent().getStringExtra("orderId");
        vipCard = getIntent().getStringExtra("vipCard");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }


    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        //透明状态栏
        StatusBarUtil.setTranslucentForCoordinatorLayout(this, 0);
        //改为亮色模式
        StatusBarUtil.setLightMode(this);
        //支付宝沙箱环境
        String dev = HawkUtil.getString("dev");
        // Sandbox is chosen for any non-empty stored dev value other than release; an empty or
        // missing value keeps the SDK's default environment.
        if (!"release".equals(dev) && ZMStringUtil.isNotEmpty(dev)) {
            EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);
        }
        getIntentValue();
        titleBar.initHead("支付页");
        initViewAction();
        initViewData();
        //微信支付
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * 监听页面事件
     */
    private void initViewAction() {
        //连续点击10次切换为人工调整
        findViewById(R.id.view_balance).setOnClickListener(v -> {
            // count is never reset, so only the tenth tap sets payWay to 5, handled by the final
            // else of onPlaceOrderSuccess; tapping a method row afterwards sets payWay back to 1,
            // 2 or 3.
            count++;
            if (count == 10) {
                payWay = 5;
            }
        });
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvCheeseCount = (TextView) findViewById(R.id.tv_cheese_count);
        tvBuyType = (TextView) findViewById(R.id.tv_buy_type);

        loadingBtn = (LoadingButton) findViewById(R.id.loadingBtn);
        loadingBtn.setOnClickListener(this);
        findViewById(R.id.rl_pay_wechat).setOnClickListener(this);
        findViewById(R.id.rl_pay_zfb).setOnClickListener(this);

        rlPayBalance = (RelativeLayout) findViewById(R.id.rl_pay_balance);
        rlPayBalance.setOnClickListener(this);
        tvBalanceHint = (TextView) findViewById(R.id.tv_balance_hint);

        ivWechat = (ImageView) findViewById(R.id.iv_wechat);
        ivZfb = (ImageView) findViewById(R.id.iv_zfb);
        ivBalance = (ImageView) findViewById(R.id.iv_balance);
    }

    /**
     * 初始化页面
     */
    private void initViewData() {
        //显示价格
        if (money != null && money > 0) {
            // money is an Integer divided by 1000 in integer arithmetic, so 12345 passes 12 to
            // formatDouble and the remainder is dropped.
            String mon = ZMStringUtil.formatDouble(money / 1000);
            tvMoney.setText(mon);
        }
        //如果是会员购买
        if (TYPE_RECHARGE_VIP.equals(type)) {
            UmengPoint.onEvent(this, "enter_vip_payment", "card", vipCard);

            tvBuyType.setText("购买会员");
            // Same integer division, so a money of 30000 shows as 等于30芝士.
            tvCheeseCount.setText("等于" + money / 1000 + "芝士");
            tvCheeseCount.setVisibility(View.VISIBLE);
            // Only membership purchases show the balance row; the initial icon choice matches the
            // default payWay of 2.
            rlPayBalance.setVisibility(View.VISIBLE);
            //初始选择微信
            initChoiceView(ivWechat);
        } else if (TYPE_RECHARGE_CHEESE.equals(type)) {
            // Top-ups hide the balance row and make no initChoiceView call, so no method icon is
            // marked until the user taps one, even though payWay starts at 2.
            tvBuyType.setText("芝士充值");
            rlPayBalance.setVisibility(View.GONE);
            tvCheeseCount.setVisibility(View.GONE);
        }
    }

    /**
     * 选择支付方式
     */
    public void initChoiceView(ImageView view) {
        //重置选择
        ivWechat.setImageResource(R.mipmap.icon_choice_1);
        ivZfb.setImageResource(R.mipmap.icon_choice_1);
        ivBalance.setImageResource(R.mipmap.icon_choice_1);

        //判断余额是否充足
        UserBalanceBean balanceBean = (UserBalanceBean) HawkUtil.get("user_balance");

        // Both sides are scaled by 1000 before comparing, and the money side uses integer
        // division, so a price of 2999 compares as 2. An insufficient balance shows the hint and
        // the icon_choice_4 marker on the balance row.
        if (balanceBean.balance / 1000 >= money / 1000) {
            isEnoughBalance = true;
            tvBalanceHint.setVisibility(View.GONE);
            ivBalance.setImageResource(R.mipmap.icon_choice_1);
        } else {
            tvBalanceHint.setVisibility(View.VISIBLE);
            ivBalance.setImageResource(R.mipmap.icon_choice_4);
        }

        // Applied after the reset and the balance marker so the chosen icon ends up as
        // icon_choice_2, even when the chosen one is ivBalance.
        view.setImageResource(R.mipmap.icon_choice_2);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loadingBtn:
                //余额支付
                if (payWay == 1) {
                    // Balance payment asks for confirmation first and calls payOrder only from the
                    // confirm button; every other method pays immediately.
                    CommonDialog dialog = new CommonDialog(this);
                    dialog.setTitle("提示").setMessage("确认购买此会员？").setConfirmText("确认购买").setConfirmListener(v -> {
                        payOrder();
                    }).setCancelText("取消").hideClose().show();
                } else {
                    payOrder();
                }
                break;
            case R.id.rl_pay_wechat:
                if (payLock) {
                    return;
                }
                payWay = 2;
                initChoiceView(ivWechat);
                break;
            case R.id.rl_pay_zfb:
                if (payLock) {
                    return;
                }
                payWay = 3;
                initChoiceView(ivZfb);
                break;
            case R.id.rl_pay_balance:
                if (payLock) {
                    return;
                }
                // With too little balance the tap is silently ignored and payWay keeps its
                // previous value.
                if (!isEnoughBalance) return;
                payWay = 1;
                initChoiceView(ivBalance);
                break;
            default:
                break;
        }
    }

    /**
     * 确认支付
     */
    private void payOrder() {
        //锁定点击
        payLock = true;
        //开始加载动画
        loadingBtn.startLoading();
        // Disabling the button blocks a second payOrder; onError, the SDK result paths and payFail
        // turn it back on.
        loadingBtn.setEnabled(false);
        //购买会员
        if (TYPE_RECHARGE_VIP.equals(type)) {
            // Membership pays the existing orderId with the chosen method, while top-ups create a
            // new order for money; the replies arrive in onVipPayOrderSuccess and
            // onPlaceOrderSuccess.
            mPresenter.vipPayOrder(orderId, payWay);
        } else {
            mPresenter.balancePlaceOrder(money, payWay);
        }
    }

    /**
     * 微信支付
     */
    private void jump2WechatPay(PlaceOrderBean.WeChatPayBean body) {
        if (body == null) return;
        // 判断是否安装微信客户端
        if (!api.isWXAppInstalled()) {
            ToastUtil.showShort("未安装微信，请安装微信");
            return;
        }

        // The signing fields are all copied from the server's wechatpayBody; only packageValue is
        // fixed. sendReq hands off to the WeChat app, and the result comes back later as the
        // refresh_pay_status_ui event handled in onEventMainThread.
        PayReq request = new PayReq();
        request.appId = body.appId;
        request.partnerId = body.partnerId;
        request.prepayId = body.prepayId;
        request.packageValue = "Sign=WXPay";
        request.nonceStr = body.noncestr;
        request.timeStamp = body.timestamp;
        request.sign = body.sign;

        api.sendReq(request);
    }

    /**
     * 支付宝支付
     *
     * @param json 订单信息
     */
    private void jump2AliPay(String json) {
        final String orderInfo = json;

        // payV2 blocks until the user leaves the Alipay flow, so it runs on a new thread; the
        // result map is sent to mHandler to get back to the main thread for UI work.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(this);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            LogUtil.e("请求----支付结果 = " + result.toString());
            Message msg = new Message();
            msg.what = SDK_PAY_ALI;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };

        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 支付宝结果
     */
    @SuppressWarnings("unchecked")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The no-argument Handler binds to the looper of the thread that constructs the
            // activity, so this runs on the main thread. Any message other than SDK_PAY_ALI is
            // logged as a failure and otherwise ignored.
            if (msg.what != SDK_PAY_ALI) {
                payEvent(false);
                return;
            }

            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // An SDK success still asks the server for the order status; the final dialog
                // comes from onCheckOrderPayStatus.
                payEvent(true);
                checkOrderPayStatus();
            } else {
                // 判断resultStatus 为非9000则代表可能支付失败
                payEvent(false);
                // The failure dialog shows the SDK memo followed by the status in parentheses;
                // confirming it finishes the activity.
                payFail("支付失败", payResult.getMemo() + "(" + resultStatus + ")");
                loadingBtn.setText("充值失败");
                loadingBtn.loadingFailed();
                loadingBtn.setText("确认支付");
            }
            // Both branches end here, so the button is reset and re-enabled whatever the Alipay
            // outcome.
            loadingBtn.reset();
            loadingBtn.setEnabled(true);
        }
    };

    /**
     * 微信监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        // Runs on the main thread because the branches touch views; only the refresh_pay_status_ui
        // code is handled, and its data is cast to WechatPayResult.
        switch (eventCenter.getCode()) {
            case "refresh_pay_status_ui":
                WechatPayResult wechatPayResult = (WechatPayResult) eventCenter.getData();
                // payStatus 0 counts as success and goes on to the server check, -2 as a user
                // cancel that keeps the page open, and any other value as a failure with a dialog
                // that closes the page.
                if (wechatPayResult.payStatus == 0) {
                    payEvent(true);
                    checkOrderPayStatus();
                } else if (wechatPayResult.payStatus == -2) {
                    //取消支付
                    payEvent(false);
                    ToastUtil.showShort("取消支付");
                    loadingBtn.loadingFailed();
                    loadingBtn.setText("确认支付");
                    loadingBtn.reset();
                    loadingBtn.setEnabled(true);
                } else {
                    payEvent(false);
                    payFail("支付失败", wechatPayResult.payStr + "(" + wechatPayResult.payStatus + ")");
                    loadingBtn.setText("支付失败");
                    loadingBtn.loadingFailed();
                    loadingBtn.setText("确认支付");
                    loadingBtn.reset();
                    loadingBtn.setEnabled(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        // The presenter is created and attached only if mPresenter is still null at this point.
        if (mPresenter == null) {
            mPresenter = new PlaceOrderPresenter();
            mPresenter.attachView(this);
        }
    }

    /**
     * 查询订单状态
     */
    private void checkOrderPayStatus() {
        // Membership checks by the intent's orderId; top-ups need the placeOrderBean saved by
        // onPlaceOrderSuccess, and without it no query is sent.
        if (TYPE_RECHARGE_VIP.equals(type)) {
            mPresenter.checkVipOrderPayStatus(orderId);
        } else {
            if (placeOrderBean != null)
                mPresenter.checkOrderPayStatus(placeOrderBean.orderId);
        }
    }

    /**
     * Only unlocks method selection; the button's state is restored by the result and error paths.
     */
    @Override
    public void hideLoading() {
        //解锁点击
        payLock = false;
    }

    @Override
    public void onError(String message) {
        super.onError(message);
        // Restores the button after a presenter error; payLock is left for hideLoading to clear.
        loadingBtn.loadingFailed();
        loadingBtn.setEnabled(true);
    }

    @Override
    public void onPlaceOrderSuccess(PlaceOrderBean placeOrderBean) {
        if (placeOrderBean == null) return;
        this.placeOrderBean = placeOrderBean;

        loadingBtn.setText("支付中...");
        //防止连续点击
        loadingBtn.setEnabled(false);

        // Balance payment has nothing to hand off, so the server status is queried straight away.
        // Any payWay other than 1, 2 or 3, such as the 5 set by ten taps, shows a success dialog
        // without any status check.
        if (payWay == 1) {
            mPresenter.checkOrderPayStatus(this.placeOrderBean.orderId);
        } else if (payWay == 2) {
            jump2WechatPay(placeOrderBean.wechatpayBody);
        } else if (payWay == 3) {
            jump2AliPay(placeOrderBean.body);
        } else {
            //人工调整
            LogUtil.d("请求---onPlaceOrderSuccess do nothing");
            CommonDialog dialog = new CommonDialog(this);
            dialog.setTitle("人工调整").setMessage("充值成功!").setConfirmText("知道了").setConfirmListener(v -> {
                finish();
            }).hideCancel().setCanCancel(false).hideClose().show();
            loadingBtn.setText("支付成功");
            loadingBtn.cancelLoading();
        }
    }

    @Override
    public void onVipPayOrderSuccess(PlaceOrderBean placeOrderBean) {
        if (placeOrderBean == null) return;
        this.placeOrderBean = placeOrderBean;

        loadingBtn.setText("支付中...");
        //防止连续点击
        loadingBtn.setEnabled(false);

        // Unlike the top-up callback there is no fallback branch, so a payWay of 5 leaves the
        // button showing 支付中... and disabled.
        if (payWay == 1) {
            mPresenter.checkVipOrderPayStatus(placeOrderBean.orderId);
        } else if (payWay == 2) {
            jump2WechatPay(placeOrderBean.wechatpayBody);
        } else if (payWay == 3) {
            jump2AliPay(placeOrderBean.body);
        }
    }

    @Override
    public void onCheckOrderPayStatus(Integer paystatus) {
        // Only null or 1 count as failure; every other value, including 0, is treated as paid.
        // After an SDK payment this sends a second analytics event, following the one sent when
        // the SDK reported.
        if (paystatus == null || paystatus == 1) { //支付失败
            payFail();
            payEvent(false);
        } else { //支付成功
            paySuccess();
            payEvent(true);
        }
    }

    /**
     * The refresh broadcasts go out before the dialog, so other screens update however the dialog
     * ends; the dialog is made non-cancellable, and its confirm button finishes the activity.
     */
    private void paySuccess() {
        //通知个人中心刷新数据
        EventBus.getDefault().post(new EventCenter<>("user_info"));
        //通知刷新课程详情
        EventBus.getDefault().post(new EventCenter<>("refresh_course_detail"));
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("支付成功").setMessage("").setConfirmText("知道了").setConfirmListener(v -> {
            if (TYPE_RECHARGE_VIP.equals(type)) {
                //通知刷新题库
                EventBus.getDefault().post(new EventCenter<>("refresh_question_lib"));
                // Membership purchases also refresh the question library and open the membership
                // center before this page finishes.
                VipCenterActivity.startActivity(this);
            }
            finish();
        }).hideCancel().setCanCancel(false).hideClose().show();

        loadingBtn.setText("支付成功");
        loadingBtn.cancelLoading();
    }

    private void payFail() {
        // Used when the server status query returns null or 1; the fixed message points the user
        // to the transaction history to check the result later.
        payFail("支付异常", "网络异常，你稍后可以到交易明细中查看支付结果！");
        loadingBtn.setText("充值失败");
        loadingBtn.loadingFailed();
        loadingBtn.setText("确认支付");
        loadingBtn.reset();
        loadingBtn.setEnabled(true);
    }

    private void payFail(String title, String message) {
        // Shared failure dialog: non-cancellable, with a single confirm button that finishes the
        // activity.
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle(title).setMessage(message).setConfirmText("知道了").setConfirmListener(v -> {
            finish();
        }).hideCancel().setCanCancel(false).hideClose().show();
    }

    /**
     * 支付埋点
     */
    private void payEvent(boolean isSuccess) {
        // Membership events carry the card; top-up events carry money divided by 1000 in integer
        // arithmetic, so 5000 is logged as the formatted 5.
        if (isSuccess) {
            if (TYPE_RECHARGE_VIP.equals(type)) {
                UmengPoint.onEvent(this, "vip_payment_success", "card", vipCard);
            } else {
                UmengPoint.onEvent(this, "recharge_payment_success", "amount", ZMStringUtil.formatDouble(money / 1000));
            }
        } else {
            if (TYPE_RECHARGE_VIP.equals(type)) {
                UmengPoint.onEvent(this, "vip_payment_fail", "card", vipCard);
            } else {
                UmengPoint.onEvent(this, "recharge_payment_fail", "amount", ZMStringUtil.formatDouble(money / 1000));
            }
        }
    }
}
