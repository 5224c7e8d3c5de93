/*
 * Shows one goods order and drives its purchase and payment. initView reads the launch extras and
 * binds the views. initData then either places a new order or loads an existing one. Both
 * presenter callbacks store the order in orderBean, replace product with the server's value, and
 * render one of three layouts by order status. The buy button leads to payOrder with the chosen
 * mPayWay, and onPaySuccess branches on that value: balance payments reload the order, WeChat and
 * Alipay hand off to their SDKs, and their results come back through EventBus or mHandler. Those
 * results are confirmed with checkOrderPayStatus on the second presenter.
 */
package com.zennotro.doctor.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zennotro.doctor.commons.impl.TitleBarCallback;
import com.zennotro.doctor.commons.umeng.UMengPoint;
import com.zennotro.doctor.contract.order.GoodsPlaceOrderContract;
import com.zennotro.doctor.contract.order.PlaceOrderContract;
import com.zennotro.doctor.entity.order.CancelOrderBean;
import com.zennotro.doctor.entity.order.GoodsOrderBean;
import com.zennotro.doctor.entity.order.PlaceOrderBean;
import com.zennotro.doctor.entity.order.WechatPayResult;
import com.zennotro.doctor.entity.pay.AliResult;
import com.zennotro.doctor.presenter.order.GoodsPlaceOrderPresenter;
import com.zennotro.doctor.presenter.order.PlaceOrderPresenter;
import com.zennotro.doctor.ui.activity.common.CustomerActivity;
import com.zennotro.doctor.ui.activity.goods.AnatomyDetailActivity;
import com.zennotro.doctor.ui.activity.goods.CourseDetailV2Activity;
import com.zennotro.doctor.ui.activity.goods.QuestionLibDetailActivity;
import com.zennotro.doctor.ui.activity.goods.SlideLibDetailActivity;
import com.zennotro.doctor.ui.activity.mine.pay.MineBalanceActivity;
import com.zennotro.doctor.ui.activity.mine.pay.PayActivity;
import com.zennotro.doctor.ui.activity.mine.pay.VipCenterActivity;
import com.zennotro.doctor.ui.activity.slide.SlideListActivity;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.LoadingHelper;
import com.zennotro.doctor.widget.dialog.CommonDialog;
import com.zennotro.doctor.widget.order.CancelReasonDialog;
import com.zennotro.doctor.widget.order.OrderCancelDialog;
import com.zennotro.doctor.widget.order.PayModeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情页
 */
@Deprecated
public class OrderDetailActivity extends BaseMvpActivity<GoodsPlaceOrderPresenter> implements GoodsPlaceOrderContract.View, PlaceOrderContract.View {

    /**
     * Product and source keys compared against the product field in initView, initViewData and
     * jump2Detail; after the first order callback, product holds the server's value rather than
     * the launch extra.
     */
    public static final String FROM_SLIDE_LIB = "specimen_bank"; // 切片库
    public static final String FROM_COURSE = "course";// 直播课/回放
    public static final String FROM_QUESTION_LIB = "question_bank";// 题库
    public static final String FROM_VIRTUAL = "virtual";// 显微镜（不涉及）
    public static final String FROM_VIP = "vip"; // 会员列表
    public static final String FROM_PRODUCT_ORDER = "product_order"; // 商品列表
    public static final String FROM_PENDING_ORDER = "pending_order"; // 回到拼团分享
    public static final String FROM_PENDING_ORDER_LIST = "pending_order_list"; // 回到拼团分享
    public static final String FROM_ALL_ORDER_LIST = "all_order_list"; // 订单列表进入
    public static final String FROM_CLICK_NOTIFY = "from_click_notify"; // 从通知来
    public static final String FROM_ANATOMY = "anatomy"; // 解剖


    /**
     * Message what-code that mHandler accepts for the Alipay result; any other code reaching
     * mHandler is ignored.
     */
    private static final int SDK_PAY_ALI = 0x6f;
    /**
     * Same launch with an empty source, so umengPoint later records nothing for this screen.
     */
    public static void startActivity(Activity activity, String id, boolean isCreateOrder, String product) {
        startActivity(activity, id, isCreateOrder, product, "");
    }

    /**
     * Same launch with a null invitation code, which initData forwards unchanged when placing the
     * order.
     */
    public static void startActivity(Activity activity, String id, boolean isCreateOrder, String product, String from) {
        startActivity(activity, id, null, isCreateOrder, product, from);
    }

    /**
     * Builds the intent for OrderDetailV2Activity; the extra keys must match the names read back
     * in getIntentValue.
     */
    public static void startActivity(Activity activity, String id, String invitationCode, boolean isCreateOrder, String product, String from) {
        Intent intent = new Intent(activity, OrderDetailV2Activity.class);
        intent.putExtra("id", id); // 该id在isCreateOrder为true时表示goodsId，为false时表示orderId
        intent.putExtra("invitationCode", invitationCode); // 邀请码
        intent.putExtra("isCreateOrder", isCreateOrder);
        intent.putExtra("product", product); // course\specimen_bank\virtual
        intent.putExtra("from", from); // 跳转来源页
        activity.startActivity(intent);
    }



    /**
     * Passed only to initData, where isCreateOrder decides whether it is sent to goodsPlaceOrder
     * or getOrderDetail.
     */
    private String id;
    private boolean isCreateOrder; // true表示来自立即购买跳转
    /**
     * Starts as the launch extra but is overwritten by bean.getProduct() whenever an order
     * arrives, so later checks follow the server.
     */
    private String product; // course\specimen_bank\virtual  点击立即购买时从这个产品来

    private String from; // 点击立即购买时的来源页
    private String invitationCode;

    /**
     * Set only by onCancelOrderSuccess; the countdown callbacks read it so that a late tick or
     * finish shows the cancelled text instead of the remaining time or timeout.
     */
    private boolean isCancelOrder; // 是否手动取消订单了
    /**
     * Set only when a balance payment succeeds in onPaySuccess; it makes onOrderDetailSuccess show
     * the success dialog and makes jump2Detail close this screen after navigating.
     */
    private boolean isPaySuccess2Jump; // 支付成功要调整至视图页（购买完成）
    /**
     * Null until the first order callback; jump2Detail and confirmBuy return early while it is
     * null.
     */
    private GoodsOrderBean orderBean;


    /**
     * Kept from the latest pay or place-order response so that checkOrderPayStatus can query its
     * orderId after a WeChat or Alipay round trip.
     */
    private PlaceOrderBean placeOrderBean;

    /**
     * 1 is balance, 2 is WeChat and 3 is Alipay in onPaySuccess and onPlaceOrderSuccess; any other
     * value shows a dialog that finishes on confirm. It defaults to balance and is updated through
     * the payModeView callback.
     */
    private Integer mPayWay = 1;
    private PayModeView payModeView;
    private TextView tvPayAmount;
    private TextView tvPayway;


    private RelativeLayout rlCountDownArea;
    private ImageView ivCountDownIcon;
    private TextView tvCountDown;
    private TextView tvOrderStatus;
    private ImageView ivCourseCover;
    private TextView tvName;
    private TextView tvPrice;
    private RelativeLayout rlVipDiscountArea;
    private TextView tvVipDiscountPrice;
    private RelativeLayout rlOrderPrice;
    private RelativeLayout rlVipDiscount;
    private RelativeLayout rlOrderNum;
    private RelativeLayout rlOrderTime;
    private RelativeLayout rlOrderPayTime;
    private RelativeLayout rlOrderValidity;

    private TextView tvGoodsPrice;
    private TextView tvVipDiscount;
    private TextView tvOrderNum;
    private TextView tvOrderTime;
    private TextView tvOrderPayTime;
    private TextView tValidity;
    private LinearLayout llOrderPay2;
    private LinearLayout llBuyDesc;
    private TextView tvActuallyPrice;
    private RelativeLayout rlBottomArea;
    private TextView tvJump2Buy;

    /**
     * Created only for pending orders that have a nonzero countdown; countDownCancel stops it and
     * clears it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Lazily created by getPlaceOrderPresenter; it delivers onPlaceOrderSuccess and
     * onCheckOrderPayStatus.
     */
    private PlaceOrderPresenter placeOrderPresenter;
    /**
     * Created and registered in initView and used by jump2WechatPay to check that the app is
     * installed and to send the pay request.
     */
    private IWXAPI api;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_order_detail;
    }

    @Override
    protected void initView() {
        setLightMode();
        // Must run before the product check further down, which relies on the launch extra.
        getIntentValue();
        // Sandbox mode is switched on only when the stored value is non-empty and differs from
        // release; a missing or empty value keeps the SDK default.
        String env = HawkUtil.getString("dev");
        if (!"release".equals(env) && ZMStringUtil.isNotEmpty(env)) {
            // 开发环境开启沙箱环境
            EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);
        }
        titleBar.initHead("订单详情");
        rlCountDownArea = findViewById(R.id.rl_count_down_area);
        ivCountDownIcon = findViewById(R.id.iv_count_down_icon);
        tvCountDown = findViewById(R.id.tv_count_down);
        tvOrderStatus = findViewById(R.id.tv_order_status);
        ivCourseCover = findViewById(R.id.iv_course_cover);
        tvName = findViewById(R.id.tv_name);
        tvPrice = findViewById(R.id.tv_price);
        payModeView = findViewById(R.id.payModeView);
        rlVipDiscountArea = findViewById(R.id.rl_vip_discount_area);
        tvVipDiscountPrice = findViewById(R.id.tv_vip_discount_price);
        rlOrderPrice = findViewById(R.id.rl_goods_price);
        rlVipDiscount = findViewById(R.id.rl_vip_discount);
        rlOrderNum = findViewById(R.id.rl_order_num);
        rlOrderTime = findViewById(R.id.rl_order_time);
        rlOrderPayTime = findViewById(R.id.rl_order_pay_time);
        rlOrderValidity = findViewById(R.id.rl_order_validity);

        tvGoodsPrice = findViewById(R.id.tv_goods_price);
        tvVipDiscount = findViewById(R.id.tv_vip_discount);
        tvOrderNum = findViewById(R.id.tv_order_num);
        tvOrderTime = findViewById(R.id.tv_order_time);
        tvOrderPayTime = findViewById(R.id.tv_order_pay_time);
        tValidity = findViewById(R.id.tv_validity);
        llOrderPay2 = findViewById(R.id.ll_order_pay2);
        tvPayAmount = findViewById(R.id.tv_pay_amount);
        tvPayway = findViewById(R.id.tv_payway);
        llBuyDesc = findViewById(R.id.ll_buy_desc);
        tvActuallyPrice = findViewById(R.id.tv_actually_price);
        // At this point product is still the launch extra, because no order has loaded yet.
        if (FROM_SLIDE_LIB.equals(product)) {
            // 从切片库跳转的
            llBuyDesc.setVisibility(View.GONE);
            payModeView.hide();
        }
        rlBottomArea = findViewById(R.id.rl_bottom_area);
        tvJump2Buy = findViewById(R.id.tv_jump_2buy);
        // The button text is checked first. A VIP order then goes to PayActivity with the order
        // amount, id and specification name; anything else goes through the confirmation dialog in
        // confirmBuy.
        tvJump2Buy.setOnClickListener(v -> {
            UMengPoint.onEvent(this, "click_confirm_purchase");
            if ("充值并支付".equals(tvJump2Buy.getText().toString())) {
                MineBalanceActivity.startActivity(this, 1);
            } else if (FROM_VIP.equals(product)) {
                PayActivity.startActivity(this, orderBean.amountActually, orderBean.id, orderBean.getSpecificationName(), FROM_VIP);
            } else {
                confirmBuy(orderBean);
            }
        });

        findViewById(R.id.rl_connect_us).setOnClickListener(v-> {
            CustomerActivity.startActivity(this, "https://wpa1.qq.com/CONTACT_ID?_type=wpa&qidian=true");
        });

        // Tapping the product card routes by product type through jump2Detail.
        findViewById(R.id.ll_info).setOnClickListener(v -> jump2Detail());

        // The WeChat API is created without an app id and then registered explicitly, which must
        // happen before sendReq in jump2WechatPay.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void onResume() {
        super.onResume();
        initBalanceView();
    }

    /**
     * A null order is ignored. Status 1 builds the pending layout and adds a title-bar icon that
     * opens the cancel menu; 2, 16 and 18 share the completed layout; every other status falls
     * through to the cancelled layout.
     */
    private void initViewData(GoodsOrderBean bean) {
        if (bean == null) {
            return;
        }
        switch (bean.status) {
            case 1:
                // 待付款
                titleBar.initHeadWithIvRight("订单详情", R.mipmap.icon_more, new TitleBarCallback() {
                    @Override
                    public void onRightClick() {
                        showCancelDialog();
                    }
                });
                initWaitPayOrderView(bean);
                break;
            case 2:
                //支付完成（等同于 订单已完成）
            case 16: // 售后订单
            case 18: //待确认
                initBuyCompleteView(bean);
                break;
            default:
                // 已取消(已失效/已超时/已关闭/已退款）
                initCancelView(bean);
                break;
        }


    }

    private void showCancelDialog() {
        // The dialog is anchored to the title-bar right icon. Its callback fetches cancel reasons,
        // which onGetCancelOrderReasonSuccess then shows.
        OrderCancelDialog orderCancelDialog = new OrderCancelDialog(this, titleBar.getIvRight());
        orderCancelDialog.setCallback(() -> getPresenter().getCancelOrderReason());
        orderCancelDialog.show();
    }

    private void initWaitPayOrderView(GoodsOrderBean bean) {
        // The countdown is in seconds: 900 gives a 900000 ms timer ticking each second. A null or
        // zero countdown starts no timer and leaves the countdown text unchanged.
        if (bean.countdown != null && bean.countdown != 0) {
            int countdown = bean.countdown;
            countDownTimer = new CountDownTimer(countdown * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (isCancelOrder) {
                        tvCountDown.setText("订单已取消");
                        return;
                    }
                    // Converts milliseconds to whole seconds, so 61500 ms becomes 61 before
                    // TimeUtil formats it.
                    long countdown = millisUntilFinished / 1000;
                    String time = TimeUtil.formatTimeS(countdown);
                    tvCountDown.setText("剩余时间：" + time + "  自动取消");
                }

                @Override
                public void onFinish() {
                    if (isCancelOrder) {
                        tvCountDown.setText("订单已取消");
                        return;
                    }
                    // Marks the bean as expired locally and switches to the cancelled layout.
                    // Setting the timeout text afterwards matters, because initCancelView writes
                    // its own cancelled text to the same view.
                    bean.statusText = "已失效";
                    initCancelView(bean);
                    tvCountDown.setText("订单已超时");
                }
            };
            countDownTimer.start();
        }
        tvOrderStatus.setText("");
        rlOrderPrice.setVisibility(View.VISIBLE);
        // VIP orders show the VIP discount area and hide the member discount row, the purchase
        // notes and the pay-mode chooser setup; other products get the discount row, the pay modes
        // and the buy label.
        if (FROM_VIP.equals(product)) {
            rlVipDiscountArea.setVisibility(View.VISIBLE);
            rlVipDiscount.setVisibility(View.GONE);
            llBuyDesc.setVisibility(View.GONE);
        } else {
            rlVipDiscountArea.setVisibility(View.GONE);
            if (bean.memberDiscount != null && bean.memberDiscount > 0) {
                rlVipDiscount.setVisibility(View.VISIBLE);
                // The discount is divided by ten for display, so a memberDiscount of 85 shows as
                // 8.5 followed by the discount suffix.
                tvVipDiscount.setText((bean.memberDiscount / 10.0) + "折");
            } else {
                rlVipDiscount.setVisibility(View.GONE);
            }
            llBuyDesc.setVisibility(View.VISIBLE);

            // Reads orderBean rather than the parameter; both order callbacks assign orderBean
            // before rendering, so they are the same object. A null orderBean gives 0.
            int amount = orderBean == null ? 0 : orderBean.amountActually;
            payModeView.show(amount, (payWay) -> mPayWay = payWay);
            tvJump2Buy.setText("立即购买");
        }

        // The bottom purchase bar slides in each time the pending layout is built.
        Animation slideInFromBottom = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
        rlBottomArea.startAnimation(slideInFromBottom);
        rlBottomArea.setVisibility(View.VISIBLE);
        tvActuallyPrice.setText(bean.getAmountActually() + "芝士");

        // Order number, times and payment details apply only to paid orders, so they stay hidden
        // while the order is pending.
        rlOrderNum.setVisibility(View.GONE);
        rlOrderTime.setVisibility(View.GONE);
        rlOrderPayTime.setVisibility(View.GONE);
        llOrderPay2.setVisibility(View.GONE);
    }

    private void initBuyCompleteView(GoodsOrderBean bean) {
        // Resetting the title removes the cancel icon added for pending orders, and any running
        // countdown is stopped before its text is replaced.
        titleBar.initHead("订单详情");
        countDownCancel();
        tvCountDown.setText("购买成功");
        tvOrderStatus.setText(bean.statusText);
        ivCountDownIcon.setImageResource(R.mipmap.icon_order_count_down_2);
        ivCountDownIcon.setVisibility(View.VISIBLE);
        rlOrderNum.setVisibility(View.VISIBLE);
        rlOrderTime.setVisibility(View.VISIBLE);
        rlOrderPayTime.setVisibility(View.VISIBLE);

        rlOrderValidity.setVisibility(View.VISIBLE);

        // Uses the order id as the displayed order number, with creation time, pay time, paid
        // amount and payway from the bean.
        tvOrderNum.setText(bean.id);
        tvOrderTime.setText(bean.getCreationTime());
        tvOrderPayTime.setText(bean.getPayTime());

        llOrderPay2.setVisibility(View.VISIBLE);
        tvPayAmount.setText(bean.getAmountActually() + "芝士");
        tvPayway.setText(bean.getPayway());

        rlOrderPrice.setVisibility(View.GONE);
        payModeView.hide();

        llBuyDesc.setVisibility(View.GONE);
        rlBottomArea.setVisibility(View.GONE);
    }

    private void initCancelView(GoodsOrderBean bean) {
        // Like the completed layout, but it hides the pay time, validity and payment rows and
        // always shows the expired status text, whatever bean.statusText holds.
        titleBar.initHead("订单详情");
        countDownCancel();
        tvCountDown.setText("订单已取消");
        tvOrderStatus.setText("已失效");
        ivCountDownIcon.setImageResource(R.mipmap.icon_order_count_down_2);
        ivCountDownIcon.setVisibility(View.VISIBLE);
        rlOrderNum.setVisibility(View.VISIBLE);
        rlOrderTime.setVisibility(View.VISIBLE);

        tvOrderNum.setText(bean.id);
        tvOrderTime.setText(bean.getCreationTime());

        rlOrderPrice.setVisibility(View.GONE);
        rlOrderValidity.setVisibility(View.GONE);
        rlOrderPayTime.setVisibility(View.GONE);
        payModeView.hide();
        llOrderPay2.setVisibility(View.GONE);
        llBuyDesc.setVisibility(View.GONE);
        rlBottomArea.setVisibility(View.GONE);
    }


    /**
     * Resets only the buy button label, which the click handler in initView compares against.
     */
    private void initBalanceView() {
        tvJump2Buy.setText("立即购买");
    }

    /**
     * A null order is ignored. On confirm it shows a loading indicator, records the event and
     * calls payOrder with the current mPayWay; onPayCompleteView dismisses the loading.
     */
    private void confirmBuy(GoodsOrderBean bean) {
        if (bean == null) {
            return;
        }
        new CommonDialog(this)
                .setTitle("提示")
                .setMessage("确认购买吗？")
                .setConfirmText("确认购买")
                .setConfirmListener(v -> {
                    LoadingHelper.showLoading(this, "购买中...");
                    // This event is recorded when the user confirms, before any payment result is
                    // known.
                    umengPoint("order_payment_success");
                    getPresenter().payOrder(bean.id, mPayWay);
                })
                .setCancelText("取消")
                .setCancelListener(view -> {
                    umengPoint("order_payment_fail");
                }).hideClose().show();
    }

    private void umengPoint(String point) {
        // Tracking events are dropped when the launch source is null or empty, and otherwise carry
        // both source and product.
        if (ZMStringUtil.isEmpty(from)) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("from", from);
        map.put("product", product);
        UMengPoint.onEvent(this, point, map);
    }

    private void jump2Detail() {
        // Does nothing until an order has loaded.
        if (orderBean == null) {
            return;
        }
        if (FROM_COURSE.equals(product)) {
            CourseDetailV2Activity.startActivity(this, orderBean.productId, false);
        } else if (FROM_SLIDE_LIB.equals(product)) {
            // Unpaid or cancelled slide-library orders open the product detail, while statuses 2,
            // 16 and 18 (the completed layout's statuses) open the slide list.
            if (orderBean.status != 2 && orderBean.status != 16 && orderBean.status != 18) {
                SlideLibDetailActivity.startActivity(this, orderBean.productId, "");
            } else {
                SlideListActivity.startActivity(this, orderBean.productId, "");
            }
        } else if (FROM_VIP.equals(product)) {
            VipCenterActivity.startActivity(this);
        } else if (FROM_QUESTION_LIB.equals(product)) {
            QuestionLibDetailActivity.startActivity(this, orderBean.productId);
        } else if(FROM_ANATOMY.equals(product)){
            AnatomyDetailActivity.startActivity(this, orderBean.productId);
        }

        // Only after a successful balance purchase does this screen close behind the page it
        // opened.
        if (isPaySuccess2Jump) {
            finish();
        }
    }

    private GoodsPlaceOrderPresenter getPresenter() {
        // Creates the presenter on first use and attaches this activity as its view, so every
        // later call shares that one instance in mPresenter.
        if (mPresenter == null) {
            mPresenter = new GoodsPlaceOrderPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    private PlaceOrderPresenter getPlaceOrderPresenter() {
        // A second presenter with its own view contract, created on first use and attached to this
        // activity.
        if (placeOrderPresenter == null) {
            placeOrderPresenter = new PlaceOrderPresenter();
            placeOrderPresenter.attachView(this);
        }
        return placeOrderPresenter;
    }

    @Override
    protected void initData() {
        // A new purchase places the order from the goods id and invitation code; otherwise the
        // existing order is loaded by id.
        if (isCreateOrder) {
            getPresenter().goodsPlaceOrder(id, invitationCode);
        } else {
            getPresenter().getOrderDetail(id);
        }
    }


    private void checkOrderPayStatus() {
        // Does nothing until a pay or place-order response has been stored.
        if (placeOrderBean != null) {
            getPlaceOrderPresenter().checkOrderPayStatus(placeOrderBean.orderId);
        }
    }


    @Override
    public void onGoodsPlaceOrderSuccess(GoodsOrderBean bean) {
        // Stores the order before rendering, because the pending layout reads orderBean for the
        // payable amount.
        this.orderBean = bean;
        product = bean.getProduct();
        initViewData(bean);

        // Also broadcasts a course-detail refresh before showing the success dialog.
        if (isPaySuccess2Jump) {
            EventBus.getDefault().post(new EventCenter("refresh_course_detail"));
            new CommonDialog(this).setTitle("提示").setMessage("恭喜你，购买成功~").setConfirmText("知道了").setConfirmListener(view -> jump2Detail()).hideClose().hideCancel().show();
        }
    }


    @Override
    public void onNotStock(String title) {
    }

    @Override
    public void onPaySuccess(PlaceOrderBean data) {
        // A null response is ignored and placeOrderBean keeps its old value.
        if (data == null) {
            return;
        }
        placeOrderBean = data;

        // A balance payment reloads the order, and onOrderDetailSuccess then shows the success
        // dialog. A WeChat result returns through the EventBus handler below, and an Alipay result
        // returns through mHandler.
        if (mPayWay == 1) {
            // 余额支付
            isPaySuccess2Jump = true;
            EventBus.getDefault().post(new EventCenter("user_info"));
            getPresenter().getOrderDetail(data.orderId);
        } else if (mPayWay == 2) {
            jump2WechatPay(data.wechatpayBody);
        } else if (mPayWay == 3) {
            jump2AliPay(data.body);
        } else {
            new CommonDialog(this)
                    .setTitle("人工调整")
                    .setMessage("充值成功!")
                    .setConfirmText("知道了")
                    .setConfirmListener(view -> finish())
                    .hideCancel().setCanCancel(false).hideClose().show();
        }
    }


    @Override
    public void onPayCompleteView() {
        LoadingHelper.dismissLoading();
    }

    /**
     * 取消订单-原因
     */
    @Override
    public void onGetCancelOrderReasonSuccess(List<CancelOrderBean> list) {
        // Each chosen reason cancels the current order with that reason's code and text;
        // dismissing the dialog does nothing.
        CancelReasonDialog dialog = new CancelReasonDialog(this, R.style.dialog);
        dialog.initData(list, new CancelReasonDialog.ClickCallback() {
            @Override
            public void onChoice(CancelOrderBean bean) {
                // 取消订单
                getPresenter().cancelOrder(orderBean.id, bean.code, bean.reason);
            }

            @Override
            public void dismiss() {
            }
        });
        dialog.show();
    }

    @Override
    public void onCancelOrderSuccess() {
        // The flag is set before rendering so that any countdown callback still queued shows the
        // cancelled text.
        isCancelOrder = true;
        initCancelView(orderBean);
    }

    @Override
    public void onOrderDetailSuccess(GoodsOrderBean bean) {
        // A null order still replaces orderBean but keeps the previous product, and initViewData
        // then returns without rendering.
        orderBean = bean;
        if (bean != null) {
            product = bean.getProduct();
        }
        initViewData(bean);
        // This success dialog cannot be dismissed with back, so leaving goes through jump2Detail.
        if (isPaySuccess2Jump) {
            new CommonDialog(this).setTitle("提示").setMessage("恭喜你，购买成功！").setConfirmText("知道了")
                    .setConfirmListener(view -> jump2Detail()).hideCancel().hideClose().setCanCancel(false).show();
        }
    }

    @Override
    public void onVipPayOrderSuccess(PlaceOrderBean placeOrderBean) {
    }

    /**
     * Maps purchase codes to destinations: 1 course, 2 slide list, 4 a toast, 8 VIP centre after a
     * user-info refresh; any other code does nothing.
     */
    private void buyJump(int buyWay, String id, String from) {
        // 购买成功后跳转的页面
        if (buyWay == 1) {
            // 跳直播课
            CourseDetailV2Activity.startActivity(this, id, false);
        } else if (buyWay == 2) {
            // 跳切片列表页
            SlideListActivity.startActivity(this, id, from);
        } else if (buyWay == 4) {
            // 跳题库
            ToastUtil.showShort("待开发");
        } else if (buyWay == 8) {
            // 跳会员中心
            EventBus.getDefault().post(new EventCenter("user_info"));
            VipCenterActivity.startActivity(this);
        }
    }

    private void getIntentValue() {
        // Missing extras give false for the flag and null for the strings.
        isCreateOrder = getIntent().getBooleanExtra("isCreateOrder", false);
        product = getIntent().getStringExtra("product");
        from = getIntent().getStringExtra("from");
        id = getIntent().getStringExtra("id");
        invitationCode = getIntent().getStringExtra("invitationCode");
    }

    /**
     * Safe to call repeatedly, because clearing the field turns later calls into no-ops.
     */
    private void countDownCancel() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so that its callbacks stop updating views after the activity is
        // destroyed.
        countDownCancel();
    }


    @Override
    public void onPlaceOrderSuccess(PlaceOrderBean data) {
        // A null response is ignored.
        if (data == null) {
            return;
        }
        placeOrderBean = data;
        // Unlike onPaySuccess, a balance payment here is confirmed through the pay-status query,
        // not by reloading the order.
        if (mPayWay == 1) {
            // 余额支付
            getPlaceOrderPresenter().checkOrderPayStatus(data.orderId);
        } else if (mPayWay == 2) {
            jump2WechatPay(data.wechatpayBody);
        } else if (mPayWay == 3) {
            jump2AliPay(data.body);
        } else {
            new CommonDialog(this)
                    .setTitle("人工调整")
                    .setMessage("充值成功!")
                    .setConfirmText("知道了")
                    .setConfirmListener(view -> finish())
                    .hideCancel().setCanCancel(false).hideClose().show();
        }
    }

    @Override
    public void onCheckOrderPayStatus(Integer status) {
        // Null or 1 is treated as unpaid and shows the failure dialog; any other value counts as
        // paid. For example, 1 leads to payFail and 2 leads to paySuccess.
        if (status == null || status == 1) {
            payFail();
        } else {
            paySuccess();
        }
    }

    private void paySuccess() {
        // Broadcasts user-info and course-detail refreshes, then shows a non-cancellable dialog
        // that closes this screen on confirm.
        EventBus.getDefault().post(new EventCenter("user_info"));
        EventBus.getDefault().post(new EventCenter("refresh_course_detail"));
        new CommonDialog(this)
                .setTitle("支付成功")
                .setMessage("")
                .setConfirmText("知道了")
                .setConfirmListener(view -> finish())
                .hideCancel().setCanCancel(false).hideClose().show();
    }

    private void payFail() {
        // Closes the screen on confirm, leaving the user to check the transaction history.
        new CommonDialog(this)
                .setTitle("支付异常")
                .setMessage("网络异常，你稍后可以到交易明细中查看支付结果！")
                .setConfirmText("知道了")
                .setConfirmListener(v -> finish())
                .hideCancel().setCanCancel(false).hideClose().show();
    }


    private void jump2WechatPay(PlaceOrderBean.WeChatPayBean data) {
        // A null body is ignored, and a missing WeChat app gives a toast instead of a request.
        if (data == null) {
            return;
        }
        if (!api.isWXAppInstalled()) {
            ToastUtil.showShort("未安装微信，请安装微信");
            return;
        }
        // Every request field comes from the server's pay body except the package value, which is
        // a fixed literal.
        PayReq req = new PayReq();
        req.appId = data.appId;
        req.partnerId = data.partnerId;
        req.prepayId = data.prepayId;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = data.noncestr;
        req.timeStamp = data.timestamp;
        req.sign = data.sign;
        api.sendReq(req);
    }

    private void jump2AliPay(String data) {
        // payV2 blocks until the payment UI returns, so it runs on a new thread, and its result
        // map is posted to mHandler to be handled on the main thread.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(this);
            Map<String, String> result = alipay.payV2(data, true);
            // Logs the raw result map before handing it over.
            LogUtil.e("请求----支付结果 = " + result.toString());
            Message msg = new Message();
            msg.what = SDK_PAY_ALI;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * 支付宝支付结果处理
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_ALI:
                    // msg.obj is always the map posted in jump2AliPay, which makes this cast hold.
                    AliResult payResult = new AliResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        checkOrderPayStatus();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        new CommonDialog(OrderDetailActivity.this)
                                .setTitle("提示")
                                .setMessage("支付失败")
                                .setConfirmText("知道了")
                                .setConfirmListener(v -> {
                                })
                                .hideCancel().hideClose().show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getCode()) {
            case "refresh_pay_status_ui":
                WechatPayResult wechatPayResult = (WechatPayResult) eventCenter.getData();
                if (wechatPayResult.payStatus == 0) {
                    checkOrderPayStatus();
                } else if (wechatPayResult.payStatus == -2) {
                    ToastUtil.showShort("取消支付");
                } else {
                    payFail();
                }
                break;
        }
    }


}
