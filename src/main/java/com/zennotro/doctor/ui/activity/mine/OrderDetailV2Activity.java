/*
 * Shows one order and runs its payment. initData either creates an order (one product id or a cart
 * list of ids, with an optional invitation code) or loads an existing order through
 * GoodsPlaceOrderPresenter. The presenter callbacks store the result in orderBean, and
 * initViewData picks one of three layouts from its status: pending (countdown and pay controls),
 * complete, or cancelled. A purchase goes confirmBuy, then payOrder, then onPaySuccess; that
 * either reloads the order (balance) or hands off to the WeChat or Alipay SDK. The SDK result
 * comes back through an EventBus event or an mHandler message and is confirmed by
 * PlaceOrderPresenter.checkOrderPayStatus before paySuccess or payFail shows a dialog.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.order.OrderGoodsAdapter;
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
import com.zennotro.doctor.ui.activity.study.StudyListActivity;
import com.zennotro.doctor.ui.activity.study.virtual.VirtualStudyVideoListActivity;
import com.zennotro.doctor.util.CollectionUtil;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情 V2
 */
public class OrderDetailV2Activity extends BaseMvpActivity<GoodsPlaceOrderPresenter> implements GoodsPlaceOrderContract.View, PlaceOrderContract.View {

    /**
     * Message code that tags Alipay results posted from the worker thread in jump2AliPay, so
     * mHandler can tell them apart from other messages.
     */
    private static final int SDK_PAY_ALI = 111;
    //从订单列表过来
    public static final String FROM_ALL_ORDER_LIST="all_order_list";
    //从待付款订单列表过来
    public static final String FROM_PENDING_ORDER_LIST="pending_order_list";
    //从通知栏点击过来
    public static final String FROM_CLICK_NOTIFY="from_click_notify";
    //从待付款订单过来
    public static final String FROM_PENDING_ORDER = "pending_order";
    //从解剖
    public static final String FROM_ANATOMY = "anatomy";
    //从课程
    public static final String FROM_COURSE = "course";
    //从题库
    public static final String FROM_QUESTION_LIB = "question_bank";
    //从商品订单列表过来
    public static final String FROM_PRODUCT_ORDER = "product_order";
    //从VIP中心
    public static final String FROM_VIP = "vip";
    //从病理玻片
    public static final String FROM_SLIDE_LIB = "specimen_bank";
    //从虚拟学习
    public static final String FROM_VIRTUAL = "virtual";

    /**
     * Cart entry: only "ids" is set, so getIntentValue reads id and invitationCode as null. With
     * isCreateOrder true, initData then takes the placeOrder(ids, null) branch.
     */
    public static void startActivity(Activity context,
                                     ArrayList<String> ids,
                                     boolean isCreateOrder,
                                     String product,
                                     String from) {
        Intent intent = new Intent(context, OrderDetailV2Activity.class);
        intent.putStringArrayListExtra("ids", ids);
        intent.putExtra("isCreateOrder", isCreateOrder);
        intent.putExtra("product", product);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /**
     * Passes an empty from value, which umengPoint checks before sending analytics events.
     */
    public static void startActivity(Activity context, String id, boolean isCreateOrder,String product) {
        startActivity(context, id, isCreateOrder, product,"");
    }

    /**
     * Passes a null invitation code to the full single-id starter.
     */
    public static void startActivity(Activity context, String id, boolean isCreateOrder, String product,String from) {
        startActivity(context, id, null, isCreateOrder, product,from);
    }

    /**
     * With isCreateOrder true, id is the product to order; otherwise id is an existing order id
     * that initData passes to getOrderDetail.
     */
    public static void startActivity(Activity context, String id, String invitationCode, boolean isCreateOrder, String product,String from) {
        Intent intent = new Intent(context, OrderDetailV2Activity.class);
        intent.putExtra("id", id);
        intent.putExtra("invitationCode", invitationCode);
        intent.putExtra("isCreateOrder", isCreateOrder);
        intent.putExtra("product", product);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /**
     * Product id or order id, depending on isCreateOrder; empty when the screen was opened from
     * the cart.
     */
    private String id;
    private String invitationCode;
    /**
     * Cart item ids; used only when isCreateOrder is true and id is empty.
     */
    private ArrayList<String> ids;
    private boolean isCreateOrder;
    //产品如：course、anatomy、virtual、specimen_bank、question_bank
    private String product;
    private String from;
    /**
     * Bean last rendered by initViewData; the expand toggle reads its short and full commodity
     * lists.
     */
    private GoodsOrderBean goodsOrderBean;
    /**
     * Order from the latest presenter callback; buying, cancelling and jump2Detail all read its
     * id, productId and status.
     */
    private GoodsOrderBean orderBean;
    /**
     * Kept from the payment response so checkOrderPayStatus can query its orderId after WeChat or
     * Alipay returns.
     */
    private PlaceOrderBean placeOrderBean;

    private RelativeLayout rlCountDownArea;
    private ImageView ivCountDownIcon;
    private TextView tvCountDown;
    private TextView tvOrderStatus;
    private RelativeLayout rlOpen;
    private TextView tvOpen;
    private RecyclerView recyclerView;
    private PayModeView payModeView;

    private RelativeLayout rlVipDiscountArea;
    private TextView tvVipDiscountPrice;
    private RelativeLayout rlOrderPrice;
    private TextView tvGoodsPrice;
    private RelativeLayout rlVipDiscount;
    private TextView tvVipDiscount;
    private RelativeLayout rlOrderNum;
    private TextView tvOrderNum;
    private RelativeLayout rlOrderTime;
    private TextView tvOrderTime;
    private RelativeLayout rlOrderPayTime;
    private TextView tvOrderPayTime;
    private LinearLayout llOrderPay2;
    private TextView tvPayAmount;
    private TextView tvPayway;
    private LinearLayout llBuyDesc;
    private TextView tvActuallyPrice;
    private RelativeLayout rlBottomArea;
    private TextView tvJump2Buy;
    private RelativeLayout rlConnectUs;

    private PlaceOrderPresenter placeOrderPresenter;

    /**
     * Backing list handed to the adapter once in initAdapter; later refills go through the
     * adapter's getData.
     */
    private final List<GoodsOrderBean.OrderGoodsBean> list = new ArrayList<>();

    private OrderGoodsAdapter orderGoodsAdapter;

    /**
     * True while the full commodity list is shown and false while the shortened list is shown.
     */
    private boolean isOpen = false;
    private CountDownTimer countDownTimer;
    /**
     * Set by onCancelOrderSuccess; the countdown callbacks read it to show the cancelled text
     * instead of the remaining time.
     */
    private boolean isCancelOrder;

    /**
     * WeChat API handle; created in initView before any WeChat payment can start.
     */
    private IWXAPI api;

    //支付方式（1.H币；2.微信；3.支付宝）
    private Integer mPayWay = 1;
    //支付成功后跳转详情并关闭当前页
    private boolean isPaySuccess2Jump;

    /**
     * Returning true opts this screen into EventBus delivery; onEventMainThread depends on it to
     * get the WeChat pay result.
     */
    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_order_detail_v2;
    }

    /**
     * Reads the extras written by the startActivity overloads; a missing string or list reads as
     * null, and a missing flag reads as false.
     */
    private void getIntentValue() {
        isCreateOrder = getIntent().getBooleanExtra("isCreateOrder", false);
        product = getIntent().getStringExtra("product");
        from = getIntent().getStringExtra("from");
        id = getIntent().getStringExtra("id");
        ids = getIntent().getStringArrayListExtra("ids");
        invitationCode = getIntent().getStringExtra("invitationCode");
    }

    /**
     * getIntentValue has to run first, because the product check below decides whether the slide
     * layout hides its buy area.
     */
    @Override
    protected void initView() {
        setLightMode();
        getIntentValue();
        // A stored "dev" value that is non-empty and not "release" switches the Alipay SDK to its
        // sandbox environment for later payV2 calls.
        String dev = HawkUtil.getString("dev");
        if (!"release".equals(dev) && ZMStringUtil.isNotEmpty(dev)) {
            //开发
            EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);
        }
        titleBar.initHead("订单详情");
        rlCountDownArea = findViewById(R.id.rl_count_down_area);
        ivCountDownIcon = findViewById(R.id.iv_count_down_icon);
        tvCountDown = findViewById(R.id.tv_count_down);
        tvOrderStatus = findViewById(R.id.tv_order_status);
        recyclerView = findViewById(R.id.recyclerView);
        rlOpen = findViewById(R.id.rl_open);
        tvOpen = findViewById(R.id.tv_open);
        payModeView = findViewById(R.id.payModeView);
        rlVipDiscountArea = findViewById(R.id.rl_vip_discount_area);
        tvVipDiscountPrice = findViewById(R.id.tv_vip_discount_price);
        rlOrderPrice = findViewById(R.id.rl_goods_price);
        rlVipDiscount = findViewById(R.id.rl_vip_discount);
        rlOrderNum = findViewById(R.id.rl_order_num);
        rlOrderTime = findViewById(R.id.rl_order_time);
        rlOrderPayTime = findViewById(R.id.rl_order_pay_time);
        tvGoodsPrice = findViewById(R.id.tv_goods_price);
        tvVipDiscount = findViewById(R.id.tv_vip_discount);
        tvOrderNum = findViewById(R.id.tv_order_num);
        tvOrderTime = findViewById(R.id.tv_order_time);
        tvOrderPayTime = findViewById(R.id.tv_order_pay_time);
        llOrderPay2 = findViewById(R.id.ll_order_pay2);
        tvPayAmount = findViewById(R.id.tv_pay_amount);
        tvPayway = findViewById(R.id.tv_payway);
        llBuyDesc = findViewById(R.id.ll_buy_desc);
        tvActuallyPrice = findViewById(R.id.tv_actually_price);
        // Slide-library orders hide the purchase description and the pay mode picker from the
        // start.
        if (FROM_SLIDE_LIB.equals(product)) {
            llBuyDesc.setVisibility(View.GONE);
            payModeView.hide();
        }
        rlBottomArea = findViewById(R.id.rl_bottom_area);
        tvJump2Buy = findViewById(R.id.tv_jump_2buy);

        // The handle must be registered before jump2WechatPay calls isWXAppInstalled or sendReq on
        // it.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        initViewAction();
        initAdapter();
    }

    private void initViewAction() {
        // Toggles between the shortened list (getTempCommodityList) and the full commodityList.
        // The row only becomes visible after initViewData has set goodsOrderBean, so
        // goodsOrderBean is loaded before any click.
        rlOpen.setOnClickListener(view -> {
            if (isOpen) {
                tvOpen.setText("展开");
                tvOpen.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_gray_down72, 0);
                if (orderGoodsAdapter != null) {
                    orderGoodsAdapter.getData().clear();
                    orderGoodsAdapter.addData(goodsOrderBean.getTempCommodityList());
                }
            } else {
                //全部展示
                tvOpen.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_gray_up72, 0);
                tvOpen.setText("收起");
                if (orderGoodsAdapter != null) {
                    orderGoodsAdapter.getData().clear();
                    orderGoodsAdapter.addData(goodsOrderBean.commodityList);
                }
            }
            isOpen = !isOpen;
        });
        // The button text picks the branch: the recharge label opens the balance screen. Otherwise
        // a VIP product goes to PayActivity with the actual amount, and any other product goes
        // through the confirm dialog.
        tvJump2Buy.setOnClickListener(view -> {
            UMengPoint.onEvent(this, "click_confirm_purchase");
            if ("充值并支付".equals(tvJump2Buy.getText().toString())) {
                MineBalanceActivity.startActivity(OrderDetailV2Activity.this, 1);
            } else if (FROM_VIP.equals(product)) {
                PayActivity.startActivity(OrderDetailV2Activity.this, orderBean.amountActually, orderBean.id, orderBean.getSpecificationName(), FROM_VIP);
            } else {
                confirmBuy(orderBean);
            }
        });
        rlConnectUs = findViewById(R.id.rl_connect_us);
        rlConnectUs.setOnClickListener(view -> CustomerActivity.startActivity(OrderDetailV2Activity.this,
                "https://wpa1.qq.com/YOUR_WPA_ID?_type=wpa&qidian=true"));
    }

    /**
     * The adapter wraps the shared list field and starts empty until initViewData fills it.
     */
    private void initAdapter() {
        orderGoodsAdapter = new OrderGoodsAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(orderGoodsAdapter);
    }

    /**
     * 充值完界面调用
     */
    @Override
    public void onResume() {
        // Runs again on return from the recharge screen and sets the button back to the plain buy
        // label.
        super.onResume();
        initBalanceView();
    }

    /**
     * 初始化界面
     *
     * @param bean
     */
    private void initViewData(GoodsOrderBean bean) {
        if (bean == null) {
            return;
        }
        this.goodsOrderBean = bean;
        //是否展示展开
        if (CollectionUtil.isNotEmpty(bean.commodityList) && bean.commodityList.size() > 2) {
            rlOpen.setVisibility(View.VISIBLE);
        } else {
            rlOpen.setVisibility(View.GONE);
        }
        if (orderGoodsAdapter != null) {
            orderGoodsAdapter.getData().clear();
            orderGoodsAdapter.addData(bean.getTempCommodityList());
        }
        switch (bean.status) {
            case 1:
                //待付款
                titleBar.initHeadWithIvRight("订单详情", R.mipmap.icon_more, new TitleBarCallback() {
                    @Override
                    public void onRightClick() {
                        super.onRightClick();
                        showCancelDialog();
                    }
                });
                initWaitPayOrderView(bean);
                break;
            case 2:
            case 16:
            case 18:
                initBuyCompleteView(bean);
                break;
            default:
                initCancelView(bean);
                break;
        }
    }

    /**
     * The dialog is anchored to the right title icon. Its callback requests cancel reasons, which
     * come back in onGetCancelOrderReasonSuccess.
     */
    private void showCancelDialog() {
        OrderCancelDialog cancelDialog = new OrderCancelDialog(this, titleBar.getIvRight());
        cancelDialog.setCallback(() ->
                getPresenter().getCancelOrderReason());
        cancelDialog.show();
    }

    /**
     * 待付款等待界面
     *
     * @param bean
     */
    private void initWaitPayOrderView(GoodsOrderBean bean) {
        if (bean.countdown != null && bean.countdown != 0) {
            countDownTimer = new CountDownTimer(bean.countdown * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (isCancelOrder) {
                        tvCountDown.setText("订单已取消");
                    } else {
                        String realTime = TimeUtil.formatTimeS(millisUntilFinished / 1000);
                        tvCountDown.setText(("剩余时间：" + realTime) + ("  自动取消"));
                    }
                }

                @Override
                public void onFinish() {
                    if (isCancelOrder) {
                        tvCountDown.setText("订单已取消");
                    } else {
                        bean.statusText = "已失效";
                        initCancelView(bean);
                        tvCountDown.setText("订单已超时");
                    }
                }
            }.start();
        }
        tvOrderStatus.setText("");
        rlOrderPrice.setVisibility(View.VISIBLE);
        tvGoodsPrice.setText(bean.getAmountActually() + "芝士");
        //VIP会员价
        if (FROM_VIP.equals(product)) {
            rlVipDiscountArea.setVisibility(View.VISIBLE);
            rlVipDiscount.setVisibility(View.GONE);

            llBuyDesc.setVisibility(View.GONE);
        } else {
            rlVipDiscountArea.setVisibility(View.GONE);
            //折扣
            if (bean.memberDiscount != null && bean.memberDiscount > 0) {
                rlVipDiscount.setVisibility(View.VISIBLE);
                tvVipDiscount.setText(bean.memberDiscount / 10.0 + "折");
            } else {
                rlVipDiscount.setVisibility(View.GONE);
            }
            llBuyDesc.setVisibility(View.VISIBLE);
            // Passes orderBean's actual amount, or 0 if no order is loaded yet, to the picker. The
            // callback stores the chosen pay way in mPayWay, which confirmBuy and onPaySuccess
            // later read.
            int h = orderBean == null ? 0 : orderBean.amountActually;
            payModeView.show(h, payWay -> mPayWay = payWay);
            tvJump2Buy.setText("立即购买");
        }

        // The bottom buy bar slides in from the bottom as it becomes visible.
        Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
        rlBottomArea.startAnimation(loadAnimation);
        rlBottomArea.setVisibility(View.VISIBLE);
        tvActuallyPrice.setText(bean.getAmountActually() + "芝士");

        //订单
        rlOrderNum.setVisibility(View.GONE);
        rlOrderTime.setVisibility(View.GONE);
        rlOrderPayTime.setVisibility(View.GONE);
        llOrderPay2.setVisibility(View.GONE);
    }

    /**
     * 购买完成界面
     *
     * @param bean
     */
    private void initBuyCompleteView(GoodsOrderBean bean) {
        // Resetting the title drops the cancel menu that the pending layout added.
        titleBar.initHead("订单详情");

        // Stops any pending countdown so it cannot redraw this layout with countdown text.
        countDownCancel();
        tvCountDown.setText("购买成功");
        tvOrderStatus.setText(bean.statusText);
        ivCountDownIcon.setImageResource(R.mipmap.icon_order_count_down_2);
        ivCountDownIcon.setVisibility(View.VISIBLE);

        rlOrderNum.setVisibility(View.VISIBLE);
        rlOrderTime.setVisibility(View.VISIBLE);
        rlOrderPayTime.setVisibility(View.VISIBLE);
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

    //已取消
    private void initCancelView(GoodsOrderBean bean) {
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
        rlOrderPayTime.setVisibility(View.GONE);
        payModeView.hide();
        llOrderPay2.setVisibility(View.GONE);
        llBuyDesc.setVisibility(View.GONE);
        rlBottomArea.setVisibility(View.GONE);
    }

    /**
     * 初始化充值界面
     */
    private void initBalanceView() {
        // Sets the label that makes the buy button go through confirmBuy or PayActivity rather
        // than the balance screen.
        tvJump2Buy.setText("立即购买");
    }

    /**
     * 确认购买
     *
     * @param bean
     */
    private void confirmBuy(GoodsOrderBean bean) {
        if (bean == null) {
            return;
        }
        new CommonDialog(this)
                .setTitle("提示")
                .setMessage("确认购买吗？")
                .setConfirmText("确认购买")
                .setConfirmListener(view -> {
                    LoadingHelper.showLoading(OrderDetailV2Activity.this, "购买中...");
                    umengPoint("order_payment_success");
                    getPresenter().payOrder(bean.id, mPayWay);
                })
                .setCancelText("取消")
                .setCancelListener(view -> {
                    umengPoint("order_payment_fail");
                })
                .hideClose()
                .show();
    }

    /**
     * Events are sent only when the screen was opened with a non-empty from value, and are tagged
     * with from and product.
     */
    private void umengPoint(String eventId) {
        if (ZMStringUtil.isEmpty(from)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("from", from);
        map.put("product", product);
        UMengPoint.onEvent(OrderDetailV2Activity.this, eventId, map);
    }

    /**
     * 跳转到详情
     */
    private void jump2Detail() {
        if (orderBean == null) {
            return;
        }
        if ("course".equals(product)) {
            //课程
            CourseDetailV2Activity.startActivity(this, orderBean.productId, false);
        } else if (FROM_SLIDE_LIB.equals(product)) {
            //切片
            if (orderBean.status == 2 || orderBean.status == 16 || orderBean.status == 18) {
                //跳转到列表
                SlideListActivity.startActivity(this, orderBean.productId, "");
            } else {
                //跳转详情
                SlideLibDetailActivity.startActivity(this, orderBean.productId, "");
            }
        } else if (FROM_VIP.equals(product)) {
            //VIP中心
            VipCenterActivity.startActivity(this);
        } else if ("question_bank".equals(product)) {
            QuestionLibDetailActivity.startActivity(this, orderBean.productId);
        } else if ("anatomy".equals(product)) {
            //解剖图
            AnatomyDetailActivity.startActivity(this, orderBean.productId);
        } else if ("virtual".equals(product)) {
            //虚拟实验
            VirtualStudyVideoListActivity.startActivity(this);
        }
        if (isPaySuccess2Jump) {
            finish();
        }
    }

    /**
     * Creates and attaches the presenter lazily if mPresenter is still null when first needed.
     */
    private GoodsPlaceOrderPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new GoodsPlaceOrderPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    /**
     * Second presenter, created on first use and attached to this screen; it handles the pay
     * status check.
     */
    private PlaceOrderPresenter getPlaceOrderPresenter() {
        if (placeOrderPresenter == null) {
            placeOrderPresenter = new PlaceOrderPresenter();
            placeOrderPresenter.attachView(this);
        }
        return placeOrderPresenter;
    }

    @Override
    protected void initData() {
        // Three start paths: create from one product id, create from cart ids, or load an existing
        // order by id. Each reply lands in one of the presenter callbacks below.
        if (isCreateOrder) {
            if (ZMStringUtil.isNotEmpty(id)) {
                //生成订单
                getPresenter().goodsPlaceOrder(id, invitationCode);
            } else {
                //购物车生成
                getPresenter().placeOrder(ids, invitationCode);
            }
        } else {
            //获取订单详情
            getPresenter().getOrderDetail(id);
        }
    }

    /**
     * Does nothing until a payment response has stored placeOrderBean.
     */
    private void checkOrderPayStatus() {
        if (placeOrderBean != null) {
            getPlaceOrderPresenter().checkOrderPayStatus(placeOrderBean.orderId);
        }
    }

    /**
     * 生成订单成功
     *
     * @param bean
     */
    @Override
    public void onGoodsPlaceOrderSuccess(GoodsOrderBean bean) {
        // product is replaced by the server's value, so later VIP checks and jump2Detail follow
        // the actual order and not the intent extra.
        this.orderBean = bean;
        product = orderBean.getProduct();
        initViewData(bean);
        // Set only by the balance path of onPaySuccess. It makes this refresh show the success
        // dialog, whose confirm opens the product screen and closes this one.
        if (isPaySuccess2Jump) {
            //点击确认跳转（刷新支付成功的那个课程）
            EventBus.getDefault().post(new EventCenter<>("refresh_course_detail"));
            new CommonDialog(this)
                    .setTitle("提示")
                    .setMessage("恭喜你，购买成功~")
                    .setConfirmText("知道了")
                    .setConfirmListener(view -> jump2Detail())
                    .hideClose()
                    .hideCancel()
                    .show();
        }
    }

    /**
     * 商品无库存
     *
     * @param message
     */
    @Override
    public void onNotStock(String message) {
        // Hides the countdown and contact areas; confirming the dialog closes the screen.
        rlCountDownArea.setVisibility(View.GONE);
        rlConnectUs.setVisibility(View.GONE);
        new CommonDialog(this)
                .setTitle("提示")
                .setMessage(message)
                .setConfirmText("知道了")
                .setConfirmListener(view -> finish())
                .hideCancel()
                .hideClose()
                .hideClose()
                .show();
    }

    @Override
    public void onPaySuccess(PlaceOrderBean placeOrderBean) {
        // A null response is ignored; otherwise it is kept for checkOrderPayStatus.
        if (placeOrderBean == null) {
            return;
        }
        this.placeOrderBean = placeOrderBean;
        //支付方式（1.H币；2.微信；3.支付宝）
        if (mPayWay == 1) {
            isPaySuccess2Jump = true;
            EventBus.getDefault().post(new EventCenter<>("user_info"));
            getPresenter().getOrderDetail(placeOrderBean.orderId);
        } else if (mPayWay == 2) {
            //跳转微信
            jump2WechatPay(placeOrderBean.wechatpayBody);
        } else if (mPayWay == 3) {
            //跳转支付宝
            jump2AliPay(placeOrderBean.body);
        } else {
            //充值成功
            new CommonDialog(this)
                    .setTitle("人工调整")
                    .setMessage("充值成功!")
                    .setConfirmText("知道了")
                    .setConfirmListener(view -> finish())
                    .hideCancel()
                    .setCanCancel(false)
                    .hideClose()
                    .show();
        }
    }

    @Override
    public void onVipPayOrderSuccess(PlaceOrderBean bean) {

    }

    @Override
    public void onPayCompleteView() {
        // Ends the loading shown in confirmBuy.
        LoadingHelper.dismissLoading();
    }

    /**
     * 获取取消订单原因
     *
     * @param list
     */
    @Override
    public void onGetCancelOrderReasonSuccess(List<CancelOrderBean> list) {
        // The chosen reason's code and text are sent with orderBean's id; success comes back in
        // onCancelOrderSuccess.
        CancelReasonDialog reasonDialog = new CancelReasonDialog(this, R.style.dialog);
        reasonDialog.initData(list, new CancelReasonDialog.ClickCallback() {
            @Override
            public void onChoice(CancelOrderBean cancelOrderBean) {
                getPresenter().cancelOrder(orderBean.id,
                        cancelOrderBean.code,
                        cancelOrderBean.reason);
            }

            @Override
            public void dismiss() {

            }
        });
        reasonDialog.show();
    }

    @Override
    public void onCancelOrderSuccess() {
        // Sets the flag before redrawing, then posts refresh_order_list for the order lists.
        ToastUtil.showToast("订单取消成功");
        isCancelOrder = true;
        initCancelView(orderBean);
        EventBus.getDefault().post(new EventCenter<>("refresh_order_list"));
    }

    /**
     * 详情
     *
     * @param bean
     */
    @Override
    public void onOrderDetailSuccess(GoodsOrderBean bean) {
        // Renders the order, then shows the purchase success dialog on every call, whatever the
        // status. Its confirm routes by the bean's type through buyJump.
        this.orderBean = bean;
        initViewData(bean);
        //恭喜你，购买成功！跳转详情界面
        new CommonDialog(this)
                .setTitle("提示")
                .setMessage("恭喜你，购买成功！")
                .setConfirmText("知道了")
                .setConfirmListener(view -> buyJump(bean.type, bean.productId, ""))
                .hideCancel()
                .hideClose()
                .setCanCancel(false)
                .show();
    }

    /**
     * @param type        商品类型
     * @param productId
     * @param productName
     */
    private void buyJump(int type, String productId, String productName) {
        if (type == 1) {
            //课程
            CourseDetailV2Activity.startActivity(this, productId, false);
        } else if (type == 2) {
            //切片详情,跳转到列表
            SlideListActivity.startActivity(this, productId, productName);
        } else if (type == 4) {
            //跳转到学习列表
            StudyListActivity.startActivity(this, type, 2);
        } else if (type == 0 || type == -2 || type == 7) {
            //虚拟实验
            VirtualStudyVideoListActivity.startActivity(this);
        } else if (type == 8) {
            //VIP中心
            EventBus.getDefault().post(new EventCenter<>("user_info"));
            VipCenterActivity.startActivity(this);
        }
    }

    /**
     * Cancels and clears the timer, so repeated calls (layout switches and onDestroy) do nothing
     * after the first.
     */
    private void countDownCancel() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it does not keep ticking against views of a destroyed screen.
        super.onDestroy();
        countDownCancel();
    }


    @Override
    public void onPlaceOrderSuccess(PlaceOrderBean placeOrderBean) {
        if (placeOrderBean == null) {
            return;
        }
        this.placeOrderBean = placeOrderBean;
        //支付方式（1.H币；2.微信；3.支付宝）
        if (mPayWay == 1) {
            getPlaceOrderPresenter().checkOrderPayStatus(placeOrderBean.orderId);
        } else if (mPayWay == 2) {
            //跳转微信
            jump2WechatPay(placeOrderBean.wechatpayBody);
        } else if (mPayWay == 3) {
            //跳转支付宝
            jump2AliPay(placeOrderBean.body);
        } else {
            //充值成功
            new CommonDialog(this)
                    .setTitle("人工调整")
                    .setMessage("充值成功!")
                    .setConfirmText("知道了")
                    .setConfirmListener(view -> finish())
                    .hideCancel()
                    .setCanCancel(false)
                    .hideClose()
                    .show();
        }
    }


    /**
     * 检测订单状态
     *
     * @param payStatus 交易状态
     */
    @Override
    public void onCheckOrderPayStatus(Integer payStatus) {
        // A null status or status 1 is treated as failure; any other value counts as paid. For
        // example, 2 leads to paySuccess.
        if (payStatus == null || payStatus == 1) {
            //查询失败
            payFail();
        } else {
            //支付成功
            paySuccess();
        }
    }

    /**
     * Posts user_info so the balance refreshes, and refresh_course_detail so the bought product
     * refreshes. Confirming opens the product screen and then always closes this one, even when
     * jump2Detail opened nothing.
     */
    private void paySuccess() {
        //更新余额
        EventBus.getDefault().post(new EventCenter<>("user_info"));
        EventBus.getDefault().post(new EventCenter<>("refresh_course_detail"));
        new CommonDialog(this)
                .setTitle("支付成功")
                .setMessage("")
                .setConfirmText("知道了")
                .setConfirmListener(view -> {
                    jump2Detail();
                    finish();
                })
                .hideCancel()
                .setCanCancel(false)
                .hideClose()
                .show();
    }

    /**
     * Both confirm and the non-cancellable dialog lead to closing the screen.
     */
    private void payFail() {
        new CommonDialog(this)
                .setTitle("支付异常")
                .setMessage("网络异常，你稍后可以到交易明细中查看支付结果！")
                .setConfirmText("知道了")
                .setConfirmListener(view -> finish())
                .hideCancel()
                .setCanCancel(false)
                .hideClose()
                .show();
    }

    /**
     * A null body or a missing WeChat app stops here. Otherwise the server's prepay fields are
     * copied into the request, with the fixed package value the WeChat SDK expects for app pay.
     * The result comes back later as the refresh_pay_status_ui event.
     */
    private void jump2WechatPay(PlaceOrderBean.WeChatPayBean payBean) {
        if (payBean == null) {
            return;
        }

        if (!api.isWXAppInstalled()) {
            ToastUtil.showShort("未安装微信，请安装微信");
            return;
        }

        PayReq request = new PayReq();
        request.appId = payBean.appId;
        request.partnerId = payBean.partnerId;
        request.prepayId = payBean.prepayId;
        request.packageValue = "Sign=WXPay";
        request.nonceStr = payBean.noncestr;
        request.timeStamp = payBean.timestamp;
        request.sign = payBean.sign;
        api.sendReq(request);
    }

    private void jump2AliPay(String sign) {
        // payV2 blocks until the Alipay flow ends, so it runs on its own thread. The result map is
        // posted to mHandler, which handles it on the main thread.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(OrderDetailV2Activity.this);
            Map<String, String> result = alipay.payV2(sign, true);
            LogUtil.e("请求----支付结果 = " + result.toString());
            Message msg = new Message();
            msg.what = SDK_PAY_ALI;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        // Handles the WeChat result event: 0 asks the server to confirm payment, -2 is the user
        // cancelling, and any other code shows the failure dialog.
        switch (eventCenter.getCode()) {
            case "refresh_pay_status_ui":
                //刷新窗口状态
                WechatPayResult resp = (WechatPayResult) eventCenter.getData();
                if (resp.payStatus == 0) {
                    checkOrderPayStatus();
                } else if (resp.payStatus == -2) {
                    ToastUtil.showShort("取消支付");
                } else {
                    payFail();
                }
                break;
        }
    }

    /**
     * Created with the field initializer, so it is tied to the main looper and can update views
     * with the Alipay result.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_ALI:
                    @SuppressWarnings("unchecked")
                    AliResult payResult = new AliResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        checkOrderPayStatus();
                    } else {
                        new CommonDialog(OrderDetailV2Activity.this)
                                .setTitle("提示")
                                .setMessage("支付失败")
                                .setConfirmText("知道了")
                                .setConfirmListener(view -> {
                                })
                                .hideCancel()
                                .hideClose()
                                .show();
                    }
                    break;
            }
        }
    };
}
