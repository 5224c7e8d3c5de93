/*
 * Shows the user's orders as a pull-to-refresh list that loads more rows on demand, filtered by a
 * status taken from the fragment arguments and by a type picked in a filter dialog. Each load goes
 * through the presenter, and onOrderListSuccess either replaces or appends rows depending on the
 * page that was asked for. Tapping an order, or a goods row inside it, opens the order detail.
 * Paying either opens the pay screen or confirms and pays through the presenter. After a
 * successful payment the list reloads and the order detail is fetched to show a success dialog
 * that opens the bought product.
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
import com.zennotro.doctor.ui.activity.goods.CourseDetailV2Activity;
import com.zennotro.doctor.ui.activity.mine.OrderDetailActivity;
import com.zennotro.doctor.ui.activity.mine.pay.MineBalanceActivity;
import com.zennotro.doctor.ui.activity.mine.pay.PayActivity;
import com.zennotro.doctor.ui.activity.mine.pay.VipCenterActivity;
import com.zennotro.doctor.ui.activity.goods.QuestionLibDetailActivity;
import com.zennotro.doctor.ui.activity.slide.SlideListActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.Utils;
import com.zennotro.doctor.widget.dialog.CommonDialog;
import com.zennotro.doctor.widget.order.OrderFilterDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单
 */
public class MineOrderFragment extends BaseMvpFragment<MineOrderPresenter> implements MineOrderContract.View {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private TextView tvOrderFilter;

    /**
     * Backing list handed to the adapter when it is built; rows are read and cleared through
     * orderAdapter.getData().
     */
    private final List<GoodsOrderBean> list = new ArrayList<>();
    private MineOrderAdapter orderAdapter;
    /**
     * mType stays null until a filter is chosen, and status stays null when there are no
     * arguments; both are passed to the presenter as they are.
     */
    private Integer mType, status;
    /**
     * page is the last page that loaded successfully. Example: with page 2 loaded, load-more asks
     * for 3; if that fails page stays 2, so the next load-more asks for 3 again.
     */
    private int page = 1;
    /**
     * Page of the request in flight, copied into page only when the list arrives.
     */
    private int requestPage = 1;

    private void getIntentValue() {
        // Without arguments status stays null, which umengPoint reports the same way as 0.
        if (getArguments() == null) {
            return;
        }
        // A missing key reads as 0. 0, 1 and 2 map to the same status, and any other index, such
        // as 3 or -1, maps to 12.
        int orderIndex = getArguments().getInt("OrderIndex", 0);
        if (orderIndex == 0) {
            status = 0;
        } else {
            if (orderIndex == 1) {
                status = 1;
            } else if (orderIndex == 2) {
                status = 2;
            } else {
                status = 12;
            }
        }
    }

    @Override
    protected void initView(View view) {
        getIntentValue();
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refresh);
        // Load-more starts off; onOrderListSuccess turns it on only after a full page of 15.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> getOrderList(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getOrderList(false));
        tvOrderFilter = view.findViewById(R.id.tv_order_filter);
        tvOrderFilter.setOnClickListener(v -> {
            showFilterDialog();
        });

        initAdapter();
    }

    private void showFilterDialog() {
        // The current label text is passed to show, and a chosen filter replaces the label and
        // mType.
        OrderFilterDialog orderFilterDialog = new OrderFilterDialog(getActivity(), tvOrderFilter);
        orderFilterDialog.setCallback(new OrderFilterDialog.ClickCallback() {
            @Override
            public void onCallback(String name, Integer type) {
                tvOrderFilter.setText(name);
                mType = type;
                // A new filter always restarts from page 1.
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
            public void onPay(GoodsOrderBean item) {

                // Type 8 orders go straight to the pay screen with the actual amount and "vip";
                // other types are confirmed and paid in place.
                if (item.type == 8) {
                    PayActivity.startActivity(getActivity(), item.amountActually, item.id, item.getSpecificationName(), "vip");
                } else {
                    confirmBuy(item);
                }
            }

            @Override
            public void onRecharge(GoodsOrderBean item) {
                // The item is not used; this always opens the balance screen with 1.
                MineBalanceActivity.startActivity(getActivity(), 1);
            }

            @Override
            public void onJump2OrderDetail(GoodsOrderBean item) {
                // A tap on a goods row inside the order opens the same detail as a tap on the order.
                String product = item.type == GoodsOrderBean.TYPE_COURSE ? "course" : item.type == GoodsOrderBean.TYPE_SLIDE ? "specimen_bank"
                        : item.type == GoodsOrderBean.TYPE_QUESTION ? "question_bank" : item.type == GoodsOrderBean.TYPE_VIP ? "vip" : null;
                // Types outside the four constants give null, and the tap does nothing.
                if (product != null) {
                    jump2OrderDetail(item, product);
                }
            }
        });
        orderAdapter.setOnItemClickListener((adapter, view, position) -> {
            GoodsOrderBean bean = orderAdapter.getData().get(position);
            // Status 1 counts as a pending order, both here and in jump2OrderDetail.
            if (bean.status == 1) {
                UMengPoint.onEvent(getActivity(), "click_pending_order");
            }
            Map<String, String> params = new HashMap<>();
            params.put("from", "treat_payment_order");

            // Types 1, 2, 4 and 8 open the detail. Any other type opens nothing, yet
            // enter_order_detail is still sent, with no "product" entry.
            if (bean.type == 1) {
                params.put("product", "course");
                jump2OrderDetail(bean, "course");
            } else if (bean.type == 2) {
                params.put("product", "specimen_bank");
                jump2OrderDetail(bean, "specimen_bank");
            } else if (bean.type == 4) {
                params.put("product", "question_bank");
                jump2OrderDetail(bean, "question_bank");
            } else if (bean.type == 8) {
                params.put("product", "vip");
                jump2OrderDetail(bean, "vip");
            }
            UMengPoint.onEvent(getActivity(), "enter_order_detail", params);
        });
    }

    private void jump2OrderDetail(GoodsOrderBean item, String product) {
        // Pending orders pass the extra "pending_order" argument to the detail screen.
        if (item.status == 1) {
            OrderDetailActivity.startActivity(getActivity(), item.id, false, product, "pending_order");
        } else {
            OrderDetailActivity.startActivity(getActivity(), item.id, false, product);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        // The balance event refreshes the adapter's balance and then falls through to reload the
        // list. The null check covers events that arrive before initView has built the adapter.
        switch (eventCenter.getCode()) {
            case "refresh_order_list_balance":
                if (orderAdapter != null) {
                    orderAdapter.refreshBalance();
                }
                // falls through to reload the list
            case "refresh_order_list":
                getOrderList(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isRegisteredEventBus() {
        // Makes the base class register this fragment, so onEventMainThread receives events.
        return true;
    }

    private void confirmBuy(GoodsOrderBean item) {
        new CommonDialog(getActivity())
                .setTitle("提示")
                .setMessage("确认购买此" + item.getTypeName() + "？")
                .setConfirmText("确认购买")
                .setConfirmListener(v -> {
                    // Success is logged when the user confirms, before the presenter reports the
                    // payment result; cancelling logs the fail event.
                    umengPoint("order_payment_success", item);
                    getPresenter().payOrder(item);
                }).setCancelText("取消").setCancelListener(v -> {
            umengPoint("order_payment_fail", item);
        }).hideClose()
                .show();
    }

    private void umengPoint(String eventId, GoodsOrderBean item) {
        HashMap<String, String> params = new HashMap<>();
        // "from" is all_order_list only for status null or 0. Any other status, 12 included,
        // reports pending_order_list.
        params.put("from", status == null || status == 0 ? "all_order_list" : "pending_order_list");
        params.put("product", item.getProduct());
        UMengPoint.onEvent(getActivity(), eventId, params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_order_list;
    }

    @Override
    protected void loadNetData() {
        getOrderList(true);
    }

    /**
     * Creates and attaches the presenter on first use, so loading, events and payment all work
     * whichever runs first.
     */
    private MineOrderPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new MineOrderPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    /**
     * Refresh asks for page 1. Load-more asks for the page after the last one loaded; the page
     * moves forward only when the request succeeds.
     */
    private void getOrderList(boolean isRefresh) {
        if (isRefresh) {
            requestPage = 1;
        } else {
            requestPage = page + 1;
        }
        // mType and status may be null here.
        getPresenter().getOrderList(requestPage, mType, status);
    }

    @Override
    public void onError(String message) {
        super.onError(message);
        // On error the empty view is shown, and rows already listed are not cleared.
        emptyDataView.show();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Ends both the refresh and the load-more animation, whichever one started the request.
        Utils.finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onOrderListSuccess(int total, List<GoodsOrderBean> items) {
        // The requested page becomes the loaded page only here, on success.
        page = requestPage;
        // Page 1 replaces the old rows. An empty first page shows the empty view, hides the list
        // and turns off load-more.
        if (page == 1) {
            orderAdapter.getData().clear();
            if (CollectionUtil.isEmpty(items)) {
                emptyDataView.show();
                recyclerView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        // 15 is treated as a full page. Example: 15 items keep load-more on, while 12 mean the
        // last page was reached.
        refreshLayout.setEnableLoadMore(items.size() >= 15);

        orderAdapter.addData(items);
    }

    @Override
    public void onPaySuccess(PlaceOrderBean bean) {
        // A null result is ignored, with no reload and no dialog.
        if (bean == null) {
            return;
        }
        // Reloads from page 1, then fetches the paid order so onOrderDetailSuccess can show the
        // dialog.
        getOrderList(true);
        getPresenter().getOrderDetail(bean.orderId);
    }

    @Override
    public void onOrderDetailSuccess(GoodsOrderBean item) {
        // The dialog has no cancel or close and cannot be cancelled, so confirming is the only way
        // out; confirming opens the bought product.
        new CommonDialog(getActivity())
                .setTitle("提示")
                .setMessage("恭喜你，购买成功！")
                .setConfirmText("知道了")
                .setConfirmListener(v -> buyJump(item.type, item.productId, item.getSpecificationName()))
                .hideCancel().hideClose().setCanCancel(false)
                .show();
    }

    /**
     * Type codes 1, 2, 4 and 8 open the course, slide list, question bank and VIP screens; other
     * types do nothing.
     */
    private void buyJump(int type, String productId, String specificationName) {
        if (type == 1) {
            CourseDetailV2Activity.startActivity(getActivity(), productId);
        } else if (type == 2) {
            SlideListActivity.startActivity(getActivity(), productId, specificationName);
        } else if (type == 4) {
            QuestionLibDetailActivity.startActivity(getActivity(), productId);
        } else if (type == 8) {
            //刷新个人信息接口
            EventBus.getDefault().post(new EventCenter("user_info"));
            VipCenterActivity.startActivity(getActivity());
        }
    }

}
