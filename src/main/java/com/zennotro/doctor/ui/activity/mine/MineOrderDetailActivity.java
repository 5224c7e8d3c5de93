/*
 * Shows one goods order and carries it through placing, paying, cancelling and viewing what was
 * bought. initData either places a new order or loads an existing one through the presenter, and
 * the presenter's View callbacks store the returned GoodsOrderBean in orderBean and re-render.
 * initViewData picks one of three layouts by order status: pending with a countdown and bottom pay
 * bar, completed, or cancelled/expired. The bottom button either opens balance recharge or pays,
 * via PayActivity for memberships and a confirm dialog plus payOrder otherwise, and a successful
 * payment reloads the order detail before jumping to the bought content. The countDownTimer field
 * is shared by the pending layout, both terminal layouts (which cancel it) and onDestroy.
 */
package com.zennotro.doctor.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.commons.impl.TitleBarCallback;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.umeng.UMengPoint;
import com.zennotro.doctor.ui.activity.mine.pay.MineBalanceActivity;
import com.zennotro.doctor.ui.activity.mine.pay.PayActivity;
import com.zennotro.doctor.ui.activity.mine.pay.VipCenterActivity;
import com.zennotro.doctor.contract.order.GoodsPlaceOrderContract;
import com.zennotro.doctor.entity.order.CancelOrderBean;
import com.zennotro.doctor.entity.order.GoodsOrderBean;
import com.zennotro.doctor.entity.order.PlaceOrderBean;
import com.zennotro.doctor.login.bean.UserBalanceBean;
import com.zennotro.doctor.presenter.order.GoodsPlaceOrderPresenter;
import com.zennotro.doctor.ui.activity.goods.CourseDetailV2Activity;
import com.zennotro.doctor.ui.activity.goods.QuestionLibDetailActivity;
import com.zennotro.doctor.ui.activity.goods.SlideLibDetailActivity;
import com.zennotro.doctor.ui.activity.slide.SlideListActivity;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;
import com.zennotro.doctor.widget.order.CancelReasonDialog;
import com.zennotro.doctor.widget.order.OrderCancelDialog;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MineOrderDetailActivity extends BaseMvpActivity<GoodsPlaceOrderPresenter> implements GoodsPlaceOrderContract.View {

    /**
     * FROM_COURSE, FROM_SLIDE_LIB, FROM_VIP and FROM_QUESTION_LIB are the values compared with
     * product in this class to choose the cover, price rows, pay route and detail target.
     */
    public static final String FROM_COURSE = "course"; //课程 参数
    public static final String FROM_SLIDE_LIB = "specimen_bank";
    public static final String FROM_VIP = "vip";
    public static final String FROM_QUESTION_LIB = "question_bank";
    public static final String FROM_PENDING_ORDER_LIST = "pending_order_list";  //待支付订单列表
    public static final String FROM_PENDING_ORDER = "pending_order";  //待支付订单 点击支付按钮
    public static final String FROM_ALL_ORDER_LIST = "all_order_list";  //全部订单 点击继续支付
    public static final String FROM_PRODUCT_ORDER = "product_order";  //从商城跳转购买 点击继续支付
    public static final String FROM_CLICK_NOTIFY = "from_click_notify";  //消息点击

    /**
     * Read from the intent and null when absent; every comparison is written
     * constant.equals(product), so a null product falls into the generic course-style branches
     * without throwing.
     */
    private String product; //课程、快速提问 product
    private String id;
    /**
     * Chooses in initData between placing a new order (true) and loading an existing one by id
     * (false); defaults to false when the extra is missing.
     */
    private boolean isCreateOrder;
    /**
     * Used only as an analytics property; when it is empty umengPoint sends nothing, which is what
     * the four-argument startActivity overload produces.
     */
    private String from;
    private RelativeLayout rlCountDownArea;
    private TextView tvCountDown;
    private ImageView ivCountDownIcon;
    /**
     * Non-null only while a pending-order countdown runs; countDownCancel nulls it, so the
     * terminal layouts and onDestroy can each stop it without a double cancel.
     */
    private CountDownTimer countDownTimer;
    private TextView tvOrderStatus;
    private CardView cardView;  //课程封面
    private ImageView ivCourseCover;
    private ImageView ivSlideCover; //切片封面
    private TextView tvName;
    private TextView tvPrice;   //订单金额节点
    //与会员价格节点
    private RelativeLayout rlOrderPrice, rlVipDiscount, rlOrderNum, rlOrderTime, rlOrderPayTime, rlOrderValidity;
    private TextView tvGoodsPrice, tvVipDiscount, tvOrderNum, tvOrderTime, tvOrderPayTime, tValidity;
    private LinearLayout llOrderPay, llOrderPay2, llBuyDesc;
    private TextView tvPayType; //余额
    private TextView tvPayAmount; //实付金额节点
    private RelativeLayout rlBottomArea;    //底部布局
    private TextView tvActuallyPrice;   //底部实际付款
    private TextView tvJump2Buy;    //跳转充值、或直接购买
    private RelativeLayout rlVipDiscountArea;
    private TextView tvVipDiscountPrice;
    /**
     * Set by onPaySuccess and never cleared; afterwards a place-order response shows a success
     * dialog and jump2Detail finishes this screen after navigating.
     */
    private boolean isPaySuccess2Jump;
    /**
     * Set when the cancel request succeeds so any timer callback still queued writes the cancelled
     * text instead of the countdown or timeout text.
     */
    private boolean isCancelOrder;
    /**
     * Latest order from either presenter callback; null until the first response arrives, which
     * confirmBuy, jump2Detail and initBalanceView check for.
     */
    private GoodsOrderBean orderBean;

    /**
     * Passes an empty from, so analytics events are skipped for orders opened through this
     * overload.
     */
    public static void startActivity(Activity activity, String id, boolean isCreateOrder, String product) {
        startActivity(activity, id, isCreateOrder, product, "");
    }

    /**
     * Stores id, isCreateOrder, product and from under the same keys getIntentValue reads back.
     */
    public static void startActivity(Activity activity, String id, boolean isCreateOrder, String product, String from) {
        Intent intent = new Intent(activity, MineOrderDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("isCreateOrder", isCreateOrder);
        intent.putExtra("product", product);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    /**
     * Must run before the product checks in initView and before initData uses id and
     * isCreateOrder.
     */
    private void getIntentValue() {
        isCreateOrder = getIntent().getBooleanExtra("isCreateOrder", false);
        product = getIntent().getStringExtra("product");
        from = getIntent().getStringExtra("from");
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_order_detail;
    }

    @Override
    protected void initView() {
        setLightMode();
        // Extras are read first because the slide-library visibility branch below depends on
        // product.
        getIntentValue();
        titleBar.initHead("订单详情");

        rlCountDownArea = findViewById(R.id.rl_count_down_area);
        ivCountDownIcon = findViewById(R.id.iv_count_down_icon);
        tvCountDown = findViewById(R.id.tv_count_down);
        tvOrderStatus = findViewById(R.id.tv_order_status);

        cardView = findViewById(R.id.cardView);
        ivCourseCover = findViewById(R.id.iv_course_cover);
        ivSlideCover = findViewById(R.id.iv_slide_cover);
        tvName = findViewById(R.id.tv_name);
        tvPrice = findViewById(R.id.tv_price);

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

        llOrderPay = findViewById(R.id.ll_order_pay);
        tvPayType = findViewById(R.id.tv_pay_type);

        llOrderPay2 = findViewById(R.id.ll_order_pay2);
        tvPayAmount = findViewById(R.id.tv_pay_amount);
        llBuyDesc = findViewById(R.id.ll_buy_desc);

        tvActuallyPrice = findViewById(R.id.tv_actually_price);

        // Slide-library orders use the plain slide cover and drop the purchase note and balance
        // row; every other product uses the card cover.
        if (FROM_SLIDE_LIB.equals(product)) {
            cardView.setVisibility(View.GONE);
            ivSlideCover.setVisibility(View.VISIBLE);
            llBuyDesc.setVisibility(View.GONE);
            llOrderPay.setVisibility(View.GONE);
        } else {
            cardView.setVisibility(View.VISIBLE);
            ivSlideCover.setVisibility(View.GONE);
        }

        rlBottomArea = findViewById(R.id.rl_bottom_area);
        tvJump2Buy = findViewById(R.id.tv_jump_2buy);
        // The label last written by initBalanceView decides the action: the recharge label opens
        // the balance screen, otherwise memberships go to PayActivity with the actual amount and
        // other products go through confirmBuy.
        tvJump2Buy.setOnClickListener(v -> {
            UMengPoint.onEvent(MineOrderDetailActivity.this, "click_confirm_purchase");
            if ("充值并支付".equals(tvJump2Buy.getText().toString())) {
                MineBalanceActivity.startActivity(this, 1);
            } else {
                if (FROM_VIP.equals(product)) {  //会员跳转支付
                    PayActivity.startActivity(this, orderBean.amountActually, orderBean.id, orderBean.getSpecificationName(), FROM_VIP);
                } else {
                    confirmBuy(orderBean);
                }
            }
        });

        // Tapping the goods block navigates to the bought item's screen once an order has loaded.
        findViewById(R.id.ll_info).setOnClickListener(v -> jump2Detail());

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the button label and balance row every time the screen returns, such as after
        // recharging, from the cached balance.
        initBalanceView();
    }

    /**
     * Fills cover, name and price from the first goods entry, then branches on status: 1 is
     * pending, 2, 16 and 18 are completed, anything else is cancelled or expired. Example: status
     * 16 takes the completed branch, status 3 the cancelled one.
     */
    private void initViewData(GoodsOrderBean orderBean) {
        if (orderBean == null) return;
        if (FROM_SLIDE_LIB.equals(product)) {
            GlideUtil.loadImage(this, getGoods(orderBean).specificationCover, ivSlideCover);
        } else if (FROM_QUESTION_LIB.equals(product)) {
            // Question-library orders always show a fixed local cover instead of loading the goods
            // image.
            ivCourseCover.setImageResource(R.mipmap.icon_question_lib_cover);
        } else {
            GlideUtil.loadImage(this, getGoods(orderBean).specificationCover, ivCourseCover);
        }
        tvName.setText(orderBean.getSpecificationName());
        tvPrice.setText(getGoods(orderBean).getSpecificationPrice() + "芝士");
        switch (orderBean.status) {
            case 1: //待支付
                // Only pending orders get the right-hand more icon; the completed and cancelled
                // layouts reset the title bar to the plain head, which drops it.
                titleBar.initHeadWithIvRight("订单详情", R.mipmap.icon_more, new TitleBarCallback() {
                    @Override
                    public void onRightClick() {
                        showCancelDialog();
                    }
                });
                initWaitPayOrderView(orderBean);
                break;
            case 2: //已成功
            case 16:
            case 18:
                initBuyCompleteView(orderBean);
                break;
            default:    //已失效、已退订、已取消
                initCancelView(orderBean);
                break;
        }
    }

    /**
     * The popup anchors to the title bar's right icon; confirming it only fetches cancel reasons,
     * and the cancel request itself is sent from onGetCancelOrderReasonSuccess after a reason is
     * picked.
     */
    private void showCancelDialog() {
        OrderCancelDialog dialog = new OrderCancelDialog(this,titleBar.getIvRight());
        dialog.setCallback(()->{
            getPresenter().getCancelOrderReason();
        });
        dialog.show();
    }

    private void initWaitPayOrderView(GoodsOrderBean orderBean) {
        //待支付

        if (orderBean.countdown != null && orderBean.countdown != 0) {
            countDownTimer = new CountDownTimer(orderBean.countdown * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (isCancelOrder) {
                        tvCountDown.setText("订单已取消");
                        return;
                    }
                    String time = TimeUtil.formatTimeS(millisUntilFinished / 1000);
                    tvCountDown.setText("剩余时间：" + time+"  自动取消");
                }

                @Override
                public void onFinish() {
                    if (isCancelOrder) {
                        tvCountDown.setText("订单已取消");
                        return;
                    }
                    // On expiry the order is re-rendered as cancelled with an expired status text;
                    // the timeout text is written last so it replaces the cancelled text
                    // initCancelView just set.
                    orderBean.statusText = "已失效";
                    initCancelView(orderBean);
                    tvCountDown.setText("订单已超时");
                }
            };
            countDownTimer.start();
        }

        tvOrderStatus.setText("");

        rlOrderPrice.setVisibility(View.VISIBLE);
        rlOrderValidity.setVisibility(View.VISIBLE);
        tvGoodsPrice.setText(getGoods(orderBean).getAmountPayable() + "芝士");
        tValidity.setText(orderBean.expiryDateText);
        // Membership orders show the member saving as a negative amount in its own area and hide
        // the discount-rate row, the balance row and the purchase note.
        if (FROM_VIP.equals(product)) {
            rlVipDiscountArea.setVisibility(View.VISIBLE);
            tvVipDiscountPrice.setText("-" + getGoods(orderBean).getVipDiscountPrice() + "芝士");
            rlVipDiscount.setVisibility(View.GONE);
            llOrderPay.setVisibility(View.GONE);
            llBuyDesc.setVisibility(View.GONE);
        } else {
            rlVipDiscountArea.setVisibility(View.GONE);

            // memberDiscount is in tenths: 85 is shown as 8.5 followed by the discount suffix;
            // null or a value of zero or less hides the row.
            if (orderBean.memberDiscount != null && orderBean.memberDiscount > 0) {
                rlVipDiscount.setVisibility(View.VISIBLE);
                tvVipDiscount.setText((orderBean.memberDiscount / 10.0) + "折");
            } else {
                rlVipDiscount.setVisibility(View.GONE);
            }
            llOrderPay.setVisibility(View.VISIBLE);
            llBuyDesc.setVisibility(View.VISIBLE);
            // Called here because orderBean is set by now, so the label compares the balance with
            // this order's actual amount rather than assuming buy-now.
            initBalanceView();
        }

        // The bottom pay bar slides in each time the pending layout is rendered.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
        rlBottomArea.startAnimation(animation);
        rlBottomArea.setVisibility(View.VISIBLE);
        tvActuallyPrice.setText(orderBean.getAmountActually() + "芝士");

        // Order number, creation time, pay time and paid amount rows belong to the terminal
        // layouts, so they are hidden while payment is pending.
        rlOrderNum.setVisibility(View.GONE);
        rlOrderTime.setVisibility(View.GONE);
        rlOrderPayTime.setVisibility(View.GONE);
        llOrderPay2.setVisibility(View.GONE);
    }

    /**
     * Cancels any countdown first so a stale tick cannot overwrite the success text, then shows
     * the paid rows and hides the pay bar.
     */
    private void initBuyCompleteView(GoodsOrderBean orderBean) {
        titleBar.initHead("订单详情");
        countDownCancel();
        tvCountDown.setText("购买成功");
        tvOrderStatus.setText(orderBean.statusText);
        ivCountDownIcon.setImageResource(R.mipmap.icon_order_count_down_2);

        rlOrderNum.setVisibility(View.VISIBLE);
        rlOrderTime.setVisibility(View.VISIBLE);
        rlOrderPayTime.setVisibility(View.VISIBLE);
        rlOrderValidity.setVisibility(View.VISIBLE);
        tvOrderNum.setText(orderBean.id);
        tvOrderTime.setText(orderBean.getCreationTime());
        tvOrderPayTime.setText(orderBean.getPayTime());
        tValidity.setText(orderBean.expiryDateText);
        llOrderPay2.setVisibility(View.VISIBLE);
        tvPayAmount.setText(orderBean.getAmountActually() + "芝士");
        rlOrderPrice.setVisibility(View.GONE);

        llOrderPay.setVisibility(View.GONE);
        llBuyDesc.setVisibility(View.GONE);
        rlBottomArea.setVisibility(View.GONE);
    }

    /**
     * Also cancels the countdown before writing its text; shows only order number and creation
     * time, and hides every price, pay and validity row plus the bottom bar.
     */
    private void initCancelView(GoodsOrderBean orderBean) {
        titleBar.initHead("订单详情");
        countDownCancel();
        tvCountDown.setText("订单已取消");
        tvOrderStatus.setText(orderBean.statusText);
        ivCountDownIcon.setImageResource(R.mipmap.icon_order_count_down_2);

        rlOrderNum.setVisibility(View.VISIBLE);
        rlOrderTime.setVisibility(View.VISIBLE);
        tvOrderNum.setText(orderBean.id);
        tvOrderTime.setText(orderBean.getCreationTime());

        rlOrderPrice.setVisibility(View.GONE);
        rlOrderValidity.setVisibility(View.GONE);
        rlOrderPayTime.setVisibility(View.GONE);

        llOrderPay.setVisibility(View.GONE);
        llOrderPay2.setVisibility(View.GONE);
        llBuyDesc.setVisibility(View.GONE);
        rlBottomArea.setVisibility(View.GONE);
    }

    /**
     * Picks the button label from the cached balance: buy-now when a balance exists and either no
     * order is loaded yet or the balance covers amountActually, recharge otherwise. Example:
     * balance 50 against 80 gives the recharge label, 80 against 80 gives buy-now. With no cached
     * balance the balance row keeps its previous text.
     */
    private void initBalanceView() {
        UserBalanceBean balanceBean = (UserBalanceBean) HawkUtil.get("user_balance");
        if (balanceBean != null && (orderBean == null || balanceBean.balance >= orderBean.amountActually)) {
            tvJump2Buy.setText("立即购买");
        } else {
            tvJump2Buy.setText("充值并支付");
        }

        if (balanceBean != null) {
            tvPayType.setText("余额：" + balanceBean.getBalance() + "芝士");
        }
    }

    /**
     * Confirming records the success analytics event and sends payOrder for this order id;
     * cancelling records the fail event. The success event fires when the user confirms, before
     * any pay result.
     */
    private void confirmBuy(GoodsOrderBean orderBean) {
        if (orderBean == null) return;
        new CommonDialog(this)
                .setTitle("提示")
                .setMessage("确认购买此" + orderBean.getTypeName() + "？")
                .setConfirmText("确认购买")
                .setConfirmListener(v -> {
                    umengPoint("order_payment_success");
                    mPresenter.payOrder(orderBean.id);
                })
                .setCancelText("取消")
                .setCancelListener(v -> umengPoint("order_payment_fail"))
                .hideClose()
                .show();

    }

    /**
     * Sends nothing when from is empty; otherwise attaches from and product as event properties.
     */
    private void umengPoint(String eventName) {
        if (ZMStringUtil.isEmpty(from)) return;
        HashMap<String, String> map = new HashMap<>();
        map.put("from", from);
        map.put("product", product);
        UMengPoint.onEvent(this, eventName, map);
    }

    /**
     * Routes by product; slide-library orders in the completed statuses 2, 16 or 18, the same set
     * initViewData treats as completed, open the slide list, and other slide-library statuses open
     * the library detail.
     */
    private void jump2Detail() {
        if (orderBean == null) {
            return;
        }
        if (FROM_COURSE.equals(product)) {
            //课程详情
            CourseDetailV2Activity.startActivity(this, orderBean.productId, false);
        } else if (MineOrderDetailActivity.FROM_SLIDE_LIB.equals(product)) {
            //切片详情 或 切片列表
            if (orderBean.status == 2
                    || orderBean.status == 16
                    || orderBean.status == 18
            ) {
                //跳转切片列表
                SlideListActivity.startActivity(this, orderBean.productId, orderBean.getSpecificationName());
            } else {
                SlideLibDetailActivity.startActivity(this, orderBean.productId, orderBean.getSpecificationName());
            }
        } else if (MineOrderDetailActivity.FROM_VIP.equals(product)) {
            //会员中心
            VipCenterActivity.startActivity(this);
        } else if (MineOrderDetailActivity.FROM_QUESTION_LIB.equals(product)) {
            //快速提问
            QuestionLibDetailActivity.startActivity(this, orderBean.productId);
        }
        // Posted for every product, even when no branch matched and nothing was opened.
        EventBus.getDefault().post(new EventCenter<>("refresh_question_lib"));
        // Only after a payment does navigating away also close this screen.
        if (isPaySuccess2Jump) {
            finish();
        }
    }

    /**
     * Creates and attaches the presenter on first use if none is set yet, so the callbacks below
     * can issue requests.
     */
    private GoodsPlaceOrderPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new GoodsPlaceOrderPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    protected void initData() {
        // A new order is placed from the goods id with a null second argument; otherwise id names
        // an existing order.
        if (isCreateOrder) {
            getPresenter().goodsPlaceOrder(id, null);
        } else {
            getPresenter().getOrderDetail(id);
        }
    }


    /**
     * Stores and renders the order returned for the request sent from initData when isCreateOrder
     * is true.
     */
    @Override
    public void onGoodsPlaceOrderSuccess(GoodsOrderBean orderBean) {
        this.orderBean = orderBean;
        initViewData(orderBean);

        // Reached only after onPaySuccess has set the flag; the dialog's confirm routes through
        // jump2Detail, which then finishes the screen.
        if (isPaySuccess2Jump) {
            //刷新课程详情的价格
            EventBus.getDefault().post(new EventCenter<>("refresh_course_detail"));
            new CommonDialog(this)
                    .setTitle("提示")
                    .setMessage("恭喜你，购买成功~")
                    .setConfirmText("知道了")
                    .setConfirmListener(v -> jump2Detail())
                    .hideClose()
                    .hideCancel()
                    .show();
        }
    }

    /**
     * Marks the payment, asks other screens to refresh user info, then reloads the order by the id
     * in the pay result so its status drives the next layout.
     */
    @Override
    public void onPaySuccess(PlaceOrderBean placeOrderBean) {
        isPaySuccess2Jump = true;
        EventBus.getDefault().post(new EventCenter<>("user_info"));
        getPresenter().getOrderDetail(placeOrderBean.orderId);
    }

    @Override
    public void onGetCancelOrderReasonSuccess(List<CancelOrderBean> data) {
        // Each chosen reason sends cancelOrder with the current order id plus the reason's code
        // and text; closing the dialog sends nothing.
        CancelReasonDialog dialog = new CancelReasonDialog(this, R.style.dialog);
        dialog.initData(data, new CancelReasonDialog.ClickCallback() {
            @Override
            public void onChoice(CancelOrderBean bean) {
                getPresenter().cancelOrder(orderBean.id, bean.code, bean.reason);
            }

            @Override
            public void dismiss() {
            }
        });
        dialog.show();
    }


    /**
     * Sets the flag before re-rendering so a timer callback queued behind this one shows the
     * cancelled text; the status text is replaced locally rather than reloaded.
     */
    @Override
    public void onCancelOrderSuccess() {
        isCancelOrder = true;
        orderBean.statusText = "已失效";
        initCancelView(orderBean);
    }

    /**
     * The order holds its goods in commodityList; this screen shows the first one.
     */
    private GoodsOrderBean.OrderGoodsBean getGoods(GoodsOrderBean orderBean) {
        // Returns a fresh default bean instead of null when the order has no goods, so cover and
        // price reads above do not need their own null checks.
        if (orderBean.commodityList == null || orderBean.commodityList.isEmpty()) {
            return new GoodsOrderBean.OrderGoodsBean();
        }
        return orderBean.commodityList.get(0);
    }

    /**
     * The pay request has finished; this screen shows no loading of its own to close.
     */
    @Override
    public void onPayCompleteView() {
    }

    /**
     * Shows the stock message, and confirming closes this screen.
     */
    @Override
    public void onNotStock(String message) {
        new CommonDialog(this)
                .setTitle("提示")
                .setMessage(message)
                .setConfirmText("知道了")
                .setConfirmListener(view -> finish())
                .hideCancel()
                .hideClose()
                .show();
    }

    /**
     * Every order-detail response replaces orderBean, re-renders by status, then shows a success
     * dialog that cannot be dismissed by cancelling; confirming routes through buyJump by the
     * order's type.
     */
    @Override
    public void onOrderDetailSuccess(GoodsOrderBean orderBean) {
        this.orderBean = orderBean;
        initViewData(orderBean);
        new CommonDialog(this)
                .setTitle("提示")
                .setMessage("恭喜你，购买成功！")
                .setConfirmText("知道了")
                .setConfirmListener(v -> {
                    buyJump(orderBean.type, orderBean.productId, orderBean.getSpecificationName());
                })
                .hideCancel()
                .hideClose()
                .setCanCancel(false)
                .show();
    }

    /**
     * Type 1 opens the course detail, 2 the slide list, 4 only shows a toast, 8 posts a user-info
     * refresh and opens the membership centre; any other type does nothing and this screen stays
     * open.
     */
    private void buyJump(int type, String productId, String specificationName) {
        if (type == 1) {//课程
            CourseDetailV2Activity.startActivity(this, productId, false);
        } else if (type == 2) {//标本
            SlideListActivity.startActivity(this, productId, specificationName);
        } else if (type == 4) {//题目
            ToastUtil.showShort("待开发");
        } else if (type == 8) {//vip
            EventBus.getDefault().post(new EventCenter<>("user_info"));
            VipCenterActivity.startActivity(this);
        }
    }

    /**
     * Can be called more than once: the null check and reset make later calls no-ops.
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
        // Stops the countdown so its callbacks no longer run and touch this screen's views after
        // destruction.
        countDownCancel();
    }

}
