/*
 * Shows the user's orders in a pull-to-refresh list and handles paying for them. Refresh, load
 * more, the type filter dialog and EventBus events all go through getOrderList, which sends
 * requestPage, mType and status to the lazily created presenter. onOrderListSuccess then commits
 * that page and either replaces or appends rows. Paying an order either opens PayActivity directly
 * or asks for confirmation and calls payOrder. After a successful payment the list reloads and the
 * order detail is fetched, and its callback shows a success dialog that routes to the bought
 * product by its type.
 */
package com.zennotro.doctor.ui.fragment.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.order.MineOrderAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.umeng.UMengPoint;
import com.zennotro.doctor.contract.order.MineOrderContract;
import com.zennotro.doctor.entity.order.GoodsOrderBean;
import com.zennotro.doctor.entity.order.PlaceOrderBean;
import com.zennotro.doctor.presenter.order.MineOrderPresenter;
import com.zennotro.doctor.ui.activity.goods.AnatomyDetailActivity;
import com.zennotro.doctor.ui.activity.goods.CourseDetailV2Activity;
import com.zennotro.doctor.ui.activity.goods.QuestionLibDetailActivity;
import com.zennotro.doctor.ui.activity.goods.SlideLibDetailActivity;
import com.zennotro.doctor.ui.activity.mine.OrderDetailV2Activity;
import com.zennotro.doctor.ui.activity.mine.pay.MineBalanceActivity;
import com.zennotro.doctor.ui.activity.mine.pay.PayActivity;
import com.zennotro.doctor.ui.activity.mine.pay.VipCenterActivity;
import com.zennotro.doctor.ui.activity.study.virtual.VirtualStudyVideoListActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;
import com.zennotro.doctor.widget.order.OrderFilterDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的订单列表
 */
public class OrderListFragment extends BaseMvpFragment<MineOrderPresenter> implements MineOrderContract.View {

    private RecyclerView recyclerView;
    private MineOrderAdapter orderAdapter;
    private final List<GoodsOrderBean> list = new ArrayList<>();
    /**
     * Page of the last request that succeeded. onOrderListSuccess sets it from requestPage, then
     * reads it to decide whether to replace or append rows.
     */
    private int page = 1;
    /**
     * Page asked for by the request in flight; it is copied into page only when the list callback
     * arrives, so a failed load more leaves page unchanged.
     */
    private int requestPage = 1;
    /**
     * Order type filter from the filter dialog; it is null until the user picks one and is sent as
     * is with each list request.
     */
    private Integer mType;
    /**
     * Status filter sent with each list request and used to label analytics events; it stays null
     * when the fragment has no arguments.
     */
    private Integer status;
    private SmartRefreshLayout refreshLayout;

    private TextView tvOrderFilter;

    /**
     * Maps the OrderIndex argument to a status code: 0, 1 and 2 pass through unchanged, any other
     * index (for example 3) becomes 12, and a missing key reads as 0.
     */
    private void getIntentValue() {
        if (getArguments() != null) {
            final int param = getArguments().getInt("OrderIndex", 0);
            switch (param) {
                case 0:
                    status = 0;
                    break;
                case 1:
                    status = 1;
                    break;
                case 2:
                    status = 2;
                    break;
                default:
                    status = 12;
                    break;
            }
        }


    }

    @Override
    protected void initView(View rootView) {
        // Arguments are read first so status is set before any list request can run.
        getIntentValue();
        recyclerView = rootView.findViewById(R.id.recyclerView);
        refreshLayout = rootView.findViewById(R.id.refresh);
        // Load more starts off, and onOrderListSuccess turns it on only after a full page arrives.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> getOrderList(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getOrderList(false));

        tvOrderFilter=rootView.findViewById(R.id.tv_order_filter);
        tvOrderFilter.setOnClickListener(v -> {
            showFilterDialog();
        });

        initAdapter();
    }

    private void showFilterDialog() {
        OrderFilterDialog orderFilterDialog = new OrderFilterDialog(getActivity(),tvOrderFilter);
        orderFilterDialog.setCallback(new OrderFilterDialog.ClickCallback() {
            @Override
            public void onCallback(String tag,Integer queryType) {
                // Choosing a filter shows its label, stores its query type and reloads from page
                // 1, so rows from the previous filter are cleared when the reply arrives.
                tvOrderFilter.setText(tag);
                mType=queryType;
                getOrderList(true);
            }

            @Override
            public void onDismiss() {

            }
        });
        orderFilterDialog.show(tvOrderFilter.getText().toString());
    }

    private void initAdapter() {
        orderAdapter = new MineOrderAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(orderAdapter);
        orderAdapter.setCallback(new MineOrderAdapter.OrderCallback() {
            @Override
            public void onPay(GoodsOrderBean order) {
                // Membership orders (type 8) go straight to the payment screen with amount, id,
                // specification name and "vip"; every other type asks for confirmation and is paid
                // through the presenter's payOrder.
                if (order.type == 8)//会员购买
                {
                    PayActivity.startActivity(getActivity(), order.amountTotal, order.id, order.getSpecificationName(), "vip");
                } else {
                    confirmBuy(order);
                }
            }

            @Override
            public void onRecharge(GoodsOrderBean order) {
                // Opens the balance screen with argument 1, whichever order's button was tapped.
                MineBalanceActivity.startActivity(getActivity(), 1);
            }

            @Override
            public void onJump2OrderDetail(GoodsOrderBean goodsOrderBean) {
                jump2OrderDetail(goodsOrderBean);
            }
        });

        // Tapping a row opens the same detail screen as the adapter's detail callback.
        orderAdapter.setOnItemClickListener((adapter, view, position) -> {
            GoodsOrderBean bean = orderAdapter.getData().get(position);
            jump2OrderDetail(bean);
        });
    }

    /**
     * Logs analytics and opens the order detail screen. Status 1 orders log an extra click event
     * and open the detail with a "pending_order" source; every order logs "enter_order_detail"
     * with its product.
     */
    private void jump2OrderDetail(GoodsOrderBean goodsOrderBean) {
        if (goodsOrderBean.status == 1) {
            UMengPoint.onEvent(getActivity(), "click_pending_order");
        }
        final String product = goodsOrderBean.getProduct();


        HashMap<String, String> map = new HashMap<>();
        map.put("from", "treat_payment_order");
        map.put("product", product);
        UMengPoint.onEvent(getActivity(), "enter_order_detail", map);

        if (goodsOrderBean.status == 1) {
            OrderDetailV2Activity.startActivity(getActivity(), goodsOrderBean.id, false, product, "pending_order");
        } else {
            OrderDetailV2Activity.startActivity(getActivity(), goodsOrderBean.id, false, product);
        }
    }


    /**
     * Runs on the main thread. "refresh_order_list" reloads from page 1, and
     * "refresh_order_list_balance" also asks the adapter to refresh its balance first; other codes
     * are ignored. The null check covers an event that arrives before initAdapter has built the
     * adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        switch (event.getCode()) {
            case "refresh_order_list":
                getOrderList(true);
                break;
            case "refresh_order_list_balance":
                if (orderAdapter != null) {
                    orderAdapter.refreshBalance();
                }

                getOrderList(true);
                break;
            default:
                break;
        }
    }

    /**
     * Asks the user to confirm a non-membership purchase. Confirm logs "order_payment_success" and
     * calls payOrder, whose result comes back through onPaySuccess; cancel only logs
     * "order_payment_fail".
     */
    private void confirmBuy(GoodsOrderBean order) {
        new CommonDialog(getActivity())
                .setTitle("提示")
                .setMessage("确认购买吗？")
                .setConfirmText("确认购买")
                .setConfirmListener(view -> {
                    umengPoint("order_payment_success", order);
                    getPresenter().payOrder(order);
                })
                .setCancelText("取消")
                .setCancelListener(view -> {
                    umengPoint("order_payment_fail", order);
                })
                .hideClose()
                .show();
    }

    private void umengPoint(String event, GoodsOrderBean goodsOrderBean) {
        HashMap<String, String> map = new HashMap<>();
        // A fragment whose status is null or 0 tags events "all_order_list"; status 1, 2 or 12
        // tags them "pending_order_list".
        map.put("from", (status == null || status == 0) ? "all_order_list" : "pending_order_list");
        map.put("product", goodsOrderBean.getProduct());
        UMengPoint.onEvent(getActivity(), event, map);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_order_list;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected void loadNetData() {
        getOrderList(true);
    }

    /**
     * Creates and attaches the presenter on first use, so any request made while mPresenter is
     * still null gets one.
     */
    private MineOrderPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new MineOrderPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    private void getOrderList(boolean isRefresh) {
        // A refresh asks for page 1, and load more for the next page; the page advances only when
        // the request succeeds.
        if (isRefresh) {
            requestPage = 1;
        } else {
            requestPage = page + 1;
        }
        getPresenter().getOrderList(requestPage, mType, status);
    }

    @Override
    public void onError(String error) {
        super.onError(error);
        // Any reported error shows the empty view after the base class handling.
        emptyDataView.show();
    }

    @Override
    public void hideLoading() {
        // Stops the refresh and load-more indicators through the base class helper.
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onOrderListSuccess(int total, List<GoodsOrderBean> orderBeans) {
        // Commits the requested page. Example: with page 2 shown, load more requests 3; if that
        // request fails, page stays 2 and the next attempt asks for 3 again.
        page = requestPage;

        // A first page replaces all rows, and an empty first page shows the empty view, hides the
        // list and disables load more. Later pages are appended.
        if (page == 1) {
            orderAdapter.getData().clear();
            if (CollectionUtil.isEmpty(orderBeans)) {
                emptyDataView.show();
                recyclerView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        // A page of 15 or more rows keeps load more on; a shorter page, such as 9 rows, is taken
        // as the last one.
        refreshLayout.setEnableLoadMore(orderBeans.size() >= 15);
        orderAdapter.addData(orderBeans);
    }

    @Override
    public void onPaySuccess(PlaceOrderBean placeOrderBean) {
        if (placeOrderBean == null) {
            return;
        }
        // After a successful payment the list is fetched again from page 1, and the order detail
        // is requested so onOrderDetailSuccess can route to the bought product.
        getOrderList(true);
        //查订单详情再购买跳转
        getPresenter().getOrderDetail(placeOrderBean.orderId);
    }

    @Override
    public void onOrderDetailSuccess(GoodsOrderBean orderBean) {
        // Shows a success dialog that cannot be cancelled or closed; its only button routes to the
        // bought product through buyJump.
        new CommonDialog(getActivity())
                .setTitle("提示")
                .setMessage("恭喜你，购买成功！")
                .setConfirmText("知道了")
                .setConfirmListener(view -> {
                    buyJump(orderBean.type, orderBean.productId, "");
                })
                .hideCancel().hideClose()
                .setCanCancel(false)
                .show();
    }


    /**
     * Opens the screen for a bought product by order type: 1 course, 2 slide library (with type2,
     * which is always empty from this fragment), 4 question library, 5 anatomy, 8 VIP center, and
     * 0, 6 or -2 the virtual study list. Any other type opens nothing.
     */
    private void buyJump(int type, String id, String type2) {
        if (type == 1) {
            //课程
            CourseDetailV2Activity.startActivity(getActivity(), id);
        } else if (type == 2) {
            //切片
            SlideLibDetailActivity.startActivity(getActivity(), id, type2);
        } else if (type == 4) {
            //题库
            QuestionLibDetailActivity.startActivity(getActivity(), id);
        } else if (type == 5) {
            //解剖
            AnatomyDetailActivity.startActivity(getActivity(), id);
        } else if (type == 8) {
            //vip
            EventBus.getDefault().post(new EventCenter<>("user_info"));
            VipCenterActivity.startActivity(getActivity());
        } else if (type == 0 || type == 6 || type == -2) {
            //虚拟学
            VirtualStudyVideoListActivity.startActivity(getActivity());
        }
    }
}
