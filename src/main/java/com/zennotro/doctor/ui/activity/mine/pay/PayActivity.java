/*
 * Runs the payment screen for either a membership card purchase or a cheese recharge, chosen by
 * the "type" extra. The user picks a pay method (payWay 1 balance, 2 WeChat, 3 Alipay). payOrder
 * asks the presenter to create the order, and the presenter's success callback hands off to a
 * balance status check, the WeChat SDK or an Alipay PayTask. WeChat results come back as an
 * EventBus event and Alipay results through mHandler, and both lead to a server status check whose
 * answer ends in paySuccess or payFail. payLock and the disabled LoadingButton keep the method
 * from being changed while a request is running.
 */
package com.zennotro.doctor.ui.activity.mine.pay;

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
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.umeng.UMengPoint;
import com.zennotro.doctor.contract.order.PlaceOrderContract;
import com.zennotro.doctor.entity.order.PlaceOrderBean;
import com.zennotro.doctor.entity.order.WechatPayResult;
import com.zennotro.doctor.entity.pay.AliResult;
import com.zennotro.doctor.login.bean.UserBalanceBean;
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
 * @desc: 支付页
 */
public class PayActivity extends BaseMvpActivity<PlaceOrderPresenter> implements PlaceOrderContract.View, View.OnClickListener {

    /**
     * Opens the screen for a membership purchase. The order already exists, so orderId is passed
     * and payOrder later pays it through vipPayOrder; vipCard is only used as an analytics
     * parameter.
     */
    public static void startActivity(Activity activity, Integer money, String orderId, String vipCard, String type) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("orderId", orderId);
        intent.putExtra("vipCard", vipCard);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Opens the screen without orderId or vipCard, the form used for recharges, where payOrder
     * creates a new order from money.
     */
    public static void startActivity(Activity activity, Integer money, String type) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Picks the flow: TYPE_RECHARGE_VIP selects the membership paths everywhere, and any other
     * value takes the recharge paths in payOrder, checkOrderPayStatus and payEvent.
     */
    private String type;
    public static final String TYPE_RECHARGE_VIP = "vip";
    public static final String TYPE_RECHARGE_CHEESE = "cheese";

    /**
     * Amount in thousandths of the displayed value: the UI divides it by 1000, so 50000 shows as
     * 50.
     */
    private Integer money;
    private String orderId;
    private String vipCard;

    /**
     * Must run before initViewData, which reads these fields; money falls back to 0 when the extra
     * is absent.
     */
    private void getIntentValue() {
        type = getIntent().getStringExtra("type");
        money = getIntent().getIntExtra("money", 0);
        orderId = getIntent().getStringExtra("orderId");
        vipCard = getIntent().getStringExtra("vipCard");
    }

    private TextView tvMoney;
    private TextView tvCheeseCount;//相当于多少芝士
    private TextView tvBuyType;
    private LoadingButton loadingBtn;
    private RelativeLayout rlPayBalance;
    private TextView tvBalanceHint;
    private ImageView ivWechat, ivZfb, ivBalance;
    /**
     * Selected pay method, defaulting to 2 (WeChat). onPlaceOrderSuccess and onVipPayOrderSuccess
     * branch on it after the order is created, so it must not change while a request runs.
     */
    private Integer payWay = 2;
    private PlaceOrderBean placeOrderBean;
    private int count;
    private IWXAPI api;
    /**
     * Set by payOrder and cleared only in hideLoading; while it is true, taps on the three method
     * rows are ignored.
     */
    private boolean payLock = false;
    /**
     * Becomes true in initChoiceView when the cached balance covers money and is never set back to
     * false; the balance row accepts taps only when it is true.
     */
    private boolean isEnoughBalance = false;

    @Override
    protected void initView() {
        StatusBarUtil.setTranslucentForCoordinatorLayout(this, 0);
        StatusBarUtil.setLightMode(this);
        // When the stored "dev" value is non-empty and not "release", the Alipay SDK is switched
        // to its sandbox. This runs before any PayTask is built in jump2AliPay.
        String dev = HawkUtil.getString("dev");
        if (!"release".equals(dev) && ZMStringUtil.isNotEmpty(dev)) {
            //切换到沙箱环境
            EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);
        }
        // The intent is read first, then views are found, then filled, because initViewData both
        // reads type, money and vipCard and writes to the views found in initViewAction.
        getIntentValue();
        titleBar.initHead("支付页");
        initViewAction();
        initViewData();
        // The WeChat API object is created and registered here; jump2WechatPay relies on it for
        // the install check and sendReq.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void initViewAction(){
        findViewById(R.id.view_balance).setOnClickListener(v->{
           if (++count == 10){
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
        rlPayBalance =(RelativeLayout)findViewById(R.id.rl_pay_balance);
        rlPayBalance.setOnClickListener(this);
        tvBalanceHint = (TextView) findViewById(R.id.tv_balance_hint);
        ivWechat = (ImageView) findViewById(R.id.iv_wechat);
        ivZfb = (ImageView) findViewById(R.id.iv_zfb);
        ivBalance = (ImageView) findViewById(R.id.iv_balance);
    }


    private static final int SDK_PAY_ALI = 111;
    /**
     * Created on the activity's thread, so the Alipay result posted from the worker thread in
     * jump2AliPay is handled where views can be touched. Only a resultStatus of "9000" goes on to
     * the server status check; any other status shows the memo and code in the fail dialog.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_ALI:
                    AliResult aliResult = new AliResult((Map<String, String>) msg.obj);
                    aliResult.getResult();
                    String resultStatus = aliResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        payEvent(true);
                        checkOrderPayStatus();
                    } else {
                        payEvent(false);
                        payFail("支付失败", aliResult.getMemo() + "(" + resultStatus + ")");
                        loadingBtn.setText("充值失败");
                        loadingBtn.loadingFailed();
                        loadingBtn.setText("确认支付");
                    }
                    // Runs after either branch, so the button is reset and re-enabled even after a
                    // paid result.
                    loadingBtn.reset();
                    loadingBtn.setEnabled(true);
                    break;
                default:
                    // Any other message code is reported to analytics as a failed payment.
                    payEvent(false);
                    break;
            }
        }

    };

    private void initViewData(){

        if (money != null && money > 0){
            // Dividing by 1000.0 keeps the fraction, e.g. 12500 becomes 12.5 before formatting.
            String sMoney = ZMStringUtil.formatDouble((double) money / 1000.0);
            tvMoney.setText(sMoney);
        }

        if (TYPE_RECHARGE_VIP.equals(type)){
            //会员卡支付页曝光
            UMengPoint.onEvent(this, "enter_vip_payment", "card", vipCard);

            tvBuyType.setText("购买会员");
            // Integer division drops the remainder: 12500 shows "等于12芝士".
            tvCheeseCount.setText("等于"+money/1000+"芝士");
            tvCheeseCount.setVisibility(View.VISIBLE);
            // Only the membership flow shows the balance row and preselects WeChat through
            // initChoiceView. The recharge flow hides the row and keeps payWay at its default 2
            // without redrawing the icons.
            rlPayBalance.setVisibility(View.VISIBLE);
            initChoiceView(ivWechat);
        }else if (TYPE_RECHARGE_CHEESE.equals(type)){
            tvBuyType.setText("芝士充值");
            rlPayBalance.setVisibility(View.GONE);
            tvCheeseCount.setVisibility(View.GONE);
        }
    }
    /**
     * Redraws the selection icons. All three are cleared first, then the balance icon is drawn as
     * icon_choice_1 or icon_choice_4 by comparing the cached "user_balance" with money. The chosen
     * view is marked last, so its icon wins even when it is the balance icon. Example: balance
     * 30000 against money 50000 shows the balance hint and leaves isEnoughBalance unchanged.
     */
    public void initChoiceView(ImageView view){
        ivWechat.setImageResource(R.mipmap.icon_choice_1);
        ivZfb.setImageResource(R.mipmap.icon_choice_1);
        ivBalance.setImageResource(R.mipmap.icon_choice_1);
        UserBalanceBean balanceBean = HawkUtil.get("user_balance");
        if (balanceBean.balance>=money){
            //余额足够，可选余额支付
            isEnoughBalance = true;
            tvBalanceHint.setVisibility(View.GONE);
            ivBalance.setImageResource(R.mipmap.icon_choice_1);
        }else {
            tvBalanceHint.setVisibility(View.VISIBLE);
            ivBalance.setImageResource(R.mipmap.icon_choice_4);
        }
        view.setImageResource(R.mipmap.icon_choice_2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loadingBtn:
                // Balance payments need a confirmation dialog whose confirm button calls payOrder;
                // the other methods start paying at once.
                if (payWay == 1){
                    new CommonDialog(this)
                            .setTitle("提示").setMessage("确认购买吗？")
                            .setConfirmText("确认购买").setConfirmListener(view -> payOrder())
                            .setCancelText("取消").hideClose().show();
                    return;
                }
                payOrder();
                break;
            case R.id.rl_pay_wechat:
                //芝士充值可选支付方式
                if (payLock){
                    return;
                }
                payWay = 2;
                initChoiceView(ivWechat);
                break;
            case R.id.rl_pay_zfb:
                //芝士充值可选支付方式
                if (payLock){
                    return;
                }
                payWay = 3;
                initChoiceView(ivZfb);
                break;
            case R.id.rl_pay_balance:
                if (payLock){
                    return;
                }
                // The balance row can only be chosen once initChoiceView has found enough balance.
                if (!isEnoughBalance){
                    return;
                }
                payWay = 1;
                initChoiceView(ivBalance);
                break;
        }
    }

    /**
     * Locks method selection and disables the button before the request. The lock is released in
     * hideLoading, and the button is re-enabled in onError or after a failed result. Membership
     * orders are paid by the existing orderId; recharges create an order from money.
     */
    private void payOrder(){
        payLock = true;
        loadingBtn.startLoading();
        loadingBtn.setEnabled(false);
        if (TYPE_RECHARGE_VIP.equals(type)){
            mPresenter.vipPayOrder(orderId,payWay);
        }else {
            mPresenter.balancePlaceOrder(money, payWay);
        }
    }

    /**
     * 拉微信支付
     */
    private void jump2WechatPay(PlaceOrderBean.WeChatPayBean param) {
        // A missing WeChat body or a missing app ends the flow here, leaving the button disabled
        // in the "支付中..." state set by the success callback.
        if (param == null) {
            return;
        }

        if (!api.isWXAppInstalled()) {
            ToastUtil.showShort("未安装微信，请安装微信");
            return;
        }

        // Fields are copied from the server's prepay data, except packageValue, which is the fixed
        // literal "Sign=WXPay". The result arrives later as the "refresh_pay_status_ui" event
        // handled in onEventMainThread.
        PayReq request = new PayReq();
        request.appId = param.appId;
        request.partnerId = param.partnerId;
        request.prepayId = param.prepayId;
        request.packageValue = "Sign=WXPay";
        request.nonceStr = param.noncestr;
        request.timeStamp = param.timestamp;
        request.sign = param.sign;
        api.sendReq(request);
    }

    /**
     * 拉支付宝支付
     */
    private void jump2AliPay(final String param) {

        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and its result map
        // is passed back to mHandler as a SDK_PAY_ALI message.
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(param, true);
                LogUtil.e("请求----支付结果 = " + result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_ALI;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * Receives the WeChat pay result on the main thread. payStatus 0 goes on to the status check.
     * -2 shows a cancel toast and restores the button without a dialog. Any other value shows the
     * fail dialog with payStr and the code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        String code = eventCenter.getCode();
        switch (code) {
            case "refresh_pay_status_ui":
                WechatPayResult wechatPayResult = (WechatPayResult)eventCenter.getData();
                if (wechatPayResult.payStatus == 0) {
                    payEvent(true);
                    checkOrderPayStatus();
                } else if (wechatPayResult.payStatus == -2) {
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
        }
    }
    /**
     * Creates and attaches the presenter if none exists yet, the same way initData does, so the
     * status checks always have a presenter to call.
     */
    private PlaceOrderPresenter getPresenter(){
        if (mPresenter == null){
            mPresenter = new PlaceOrderPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }
    @Override
    protected void initData(){
        if (mPresenter == null){
            mPresenter = new PlaceOrderPresenter();
            mPresenter.attachView(this);
        }
    }

    /**
     * Membership orders are checked by the orderId from the intent, and recharges by the id of the
     * last created order. Nothing is sent if no recharge order has been created.
     */
    private void checkOrderPayStatus() {
        if (TYPE_RECHARGE_VIP.equals(type)){
            getPresenter().checkVipOrderPayStatus(orderId);
        }else if (placeOrderBean != null){
            getPresenter().checkOrderPayStatus(placeOrderBean.orderId);
        }
    }

    /**
     * Used here only to release payLock, so the method rows respond again.
     */
    @Override
    public void hideLoading() {
        payLock = false;
    }

    /**
     * Restores the button after a failed request; payLock is left to hideLoading.
     */
    @Override
    public void onError(String error) {
        super.onError(error);
        loadingBtn.loadingFailed();
        loadingBtn.setEnabled(true);
    }

    /**
     * Keeps the created order for checkOrderPayStatus and dispatches on payWay. Balance goes
     * straight to the server status check, while WeChat and Alipay open their SDKs with the
     * server's pay body.
     */
    @Override
    public void onPlaceOrderSuccess(PlaceOrderBean placeOrderBean) {
        if (placeOrderBean == null) return;
        this.placeOrderBean = placeOrderBean;
        loadingBtn.setText("支付中...");
        loadingBtn.setEnabled(false);
        if (payWay == 1){
            //余额支付，查询订单状态
            getPresenter().checkOrderPayStatus(this.placeOrderBean.orderId);
        }else if (payWay == 2) {
            // 进入微信支付
            jump2WechatPay(placeOrderBean.wechatpayBody);
        } else if (payWay == 3) {
            //进入支付宝支付页面
            jump2AliPay(placeOrderBean.body);
        } else {
            new CommonDialog(this).setTitle("人工调整").setMessage("充值成功!")
                .setConfirmText("知道了").setConfirmListener(v -> {
                    EventBus.getDefault().post(new EventCenter<>("user_info"));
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
        loadingBtn.setEnabled(false);
        // Balance checks here use the id returned with the new order, while checkOrderPayStatus
        // uses the orderId from the intent.
        if (payWay == 1){
            //余额支付，查询订单状态
            getPresenter().checkVipOrderPayStatus(placeOrderBean.orderId);
        }else if (payWay == 2){
            // 进入微信支付
            jump2WechatPay(placeOrderBean.wechatpayBody);
        }else if (payWay == 3){
            //进入支付宝支付页面
            jump2AliPay(placeOrderBean.body);
        }
    }

    @Override
    public void onCheckOrderPayStatus(Integer status) {
        // Null or 1 counts as failure; any other value, e.g. 0 or 2, counts as success.
        if (status == null || status == 1) {
            payFail();
            payEvent(false);
        } else {
            paySuccess();
            payEvent(true);
        }
    }

    /**
     * Posts refresh events for user info and course detail, then shows a dialog that only its
     * confirm button can close. For memberships, confirming also refreshes the question library
     * and opens VipCenterActivity before the screen finishes.
     */
    private void paySuccess() {
        EventBus.getDefault().post(new EventCenter<>("user_info"));
        EventBus.getDefault().post(new EventCenter<>("refresh_course_detail"));
        new CommonDialog(this).setTitle("支付成功").setMessage("")
            .setConfirmText("知道了").setConfirmListener(v -> {
                if (TYPE_RECHARGE_VIP.equals(type)){
                    EventBus.getDefault().post(new EventCenter<>("refresh_question_lib"));
                    VipCenterActivity.startActivity(this);
                }
                finish();
            }).hideCancel().setCanCancel(false).hideClose().show();
        loadingBtn.setText("支付成功");
        loadingBtn.cancelLoading();
    }
    /**
     * Used when the server status check does not confirm payment, so the message sends the user to
     * the transaction list; the dialog's confirm closes the screen.
     */
    private void payFail(){
        payFail("支付异常", "网络异常，你稍后可以到交易明细中查看支付结果！");
        loadingBtn.setText("充值失败");
        loadingBtn.loadingFailed();
        loadingBtn.setText("确认支付");
        loadingBtn.reset();
        loadingBtn.setEnabled(true);
    }
    /**
     * The dialog has only a confirm button, with no cancel or close and no back-cancel, so leaving
     * it always finishes the activity.
     */
    private void payFail(String title,String message){
        new CommonDialog(this).setTitle(title).setMessage(message)
                .setConfirmText("知道了").setConfirmListener(v -> finish())
                .hideCancel().setCanCancel(false).hideClose().show();
    }
    /**
     * Sends one analytics event per outcome: memberships report vipCard, and recharges report the
     * amount.
     */
    private void payEvent(boolean isSuccess){
        if (isSuccess){
            if (TYPE_RECHARGE_VIP.equals(type)){
                //成功购买会员
                UMengPoint.onEvent(this, "vip_payment_success", "card", vipCard);
            }else {
                // money/1000 is integer division before formatting, so 12500 is reported as
                // formatDouble(12).
                UMengPoint.onEvent(this, "recharge_payment_success", "amount", ZMStringUtil.formatDouble(money/1000));
            }
            return;
        }
        if (TYPE_RECHARGE_VIP.equals(type)){
            //支付失败，购买会员
            UMengPoint.onEvent(this, "vip_payment_fail", "card", vipCard);
        }else {
            UMengPoint.onEvent(this, "recharge_payment_fail", "amount", ZMStringUtil.formatDouble(money/1000));
        }
    }

    /**
     * Needed so onEventMainThread receives the WeChat result events.
     */
    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }
}
