/*
 * Lists the user's goods orders, each row showing the total, the order number, the status and, for
 * pending orders, a pay button whose label depends on the cached balance. A nested
 * OrderGoodsAdapter shows the order's commodities. When there are more than two, a toggle swaps
 * between a shorter list and the full one. Clicks go out through OrderCallback: pay, recharge, or
 * open the order detail from any goods row. The balance is read from local storage when the
 * adapter is built and again on each refreshBalance call.
 */
package com.zennotro.doctor.adapter.order;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.order.GoodsOrderBean;
import com.zennotro.doctor.login.bean.UserBalanceBean;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.List;

public class MineOrderAdapter extends BaseQuickAdapter<GoodsOrderBean, BaseViewHolder> {

    private OrderCallback callback;

    /**
     * Kept in the same units as amountTotal, which it is compared against; stays 0 until a stored
     * balance is found.
     */
    private Integer balance = 0;

    public MineOrderAdapter(List<GoodsOrderBean> data) {
        super(R.layout.item_mine_order, data);
        refreshBalance();
    }

    /**
     * 刷新余额
     */
    public void refreshBalance() {
        UserBalanceBean userBalanceBean = HawkUtil.get("user_balance");
        // With nothing stored, the old balance is kept and no redraw happens.
        if (userBalanceBean != null) {
            balance = userBalanceBean.balance;
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsOrderBean item) {
        if (item == null) return;
        holder.getLayoutPosition();
        // The total is only written when it is positive; otherwise the total text is cleared.
        if (item.amountTotal != null && item.amountTotal > 0) {
            // Amounts are in thousandths, so 12500 is formatted from 12.5.
            holder.setText(R.id.tv_pay_money, "总金额：" + ZMStringUtil.formatDouble(item.amountTotal / 1000.0) + "芝士");
        } else {
            holder.setText(R.id.tv_pay_money, "");
        }
        holder.setText(R.id.tv_order_num, "订单：" + item.id);
        TextView tv_btn = holder.getView(R.id.tv_btn);
        TextView tv_order_status = holder.getView(R.id.tv_order_status);
        tv_order_status.setText(item.statusText);
        // Only status 1 gets the action button and the theme-coloured status; every other status
        // hides the button.
        if (item.status == 1) {
            tv_btn.setVisibility(View.VISIBLE);
            tv_order_status.setTextColor(getContext().getColor(R.color.color_theme));
            // Type 8 orders always show the plain pay label, whatever the balance.
            if (item.type == 8) {
                tv_btn.setText("立即支付");
            } else {
                // With balance 5000 and amountTotal 12500 the label asks to recharge first; if
                // either value is null the plain pay label is used.
                if (balance != null && item.amountTotal != null && balance < item.amountTotal) tv_btn.setText("充值并支付");
                else tv_btn.setText("立即支付");
            }
            tv_btn.setOnClickListener(v -> {
                if (callback == null) return;
                // The label set above decides the callback at click time, so the label strings and
                // this check must stay identical.
                if ("立即支付".equals(tv_btn.getText().toString())) callback.onPay(item);
                else callback.onRecharge(item);
            });
        } else {
            tv_order_status.setTextColor(getContext().getColor(R.color.color_7f7f7f));
            tv_btn.setVisibility(View.GONE);
        }
        initAdapter(holder, item);
    }

    /**
     * 适配器展开收起
     */
    private void initAdapter(BaseViewHolder holder, GoodsOrderBean item) {
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        RelativeLayout rl_open = holder.getView(R.id.rl_open);
        TextView tv_open = holder.getView(R.id.tv_open);
        if (item == null || CollectionUtil.isEmpty(item.commodityList)) {
            recyclerView.setVisibility(View.GONE);
            rl_open.setVisibility(View.GONE);
        } else {
            if (CollectionUtil.isNotEmpty(item.commodityList) && item.commodityList.size() > 2) {
                rl_open.setVisibility(View.VISIBLE);
            } else {
                rl_open.setVisibility(View.GONE);
            }
            // A new nested adapter is built on every bind, starting from the collapsed list, and
            // its data is replaced by the full list when the order is already open.
            OrderGoodsAdapter goodsAdapter = new OrderGoodsAdapter(item.getTempCommodityList());
            if (item.isOpen) {
                goodsAdapter.getData().clear();
                goodsAdapter.addData(item.commodityList);
            }
            tv_open.setText(item.isOpen ? "收起" : "展开");
            tv_open.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, item.isOpen ? R.mipmap.icon_arrow_gray_up72 : R.mipmap.icon_arrow_gray_down72, 0);
            // The toggle changes the nested list in place and stores the state on the bean, so a
            // rebound or reused row shows the same expansion.
            rl_open.setOnClickListener(v -> {
                if (item.isOpen) {
                    tv_open.setText("展开");
                    tv_open.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_gray_down72, 0);
                    goodsAdapter.getData().clear();
                    goodsAdapter.addData(item.getTempCommodityList());

                } else {
                    tv_open.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_gray_up72, 0);
                    tv_open.setText("收起");
                    goodsAdapter.getData().clear();
                    goodsAdapter.addData(item.commodityList);
                }
                item.isOpen = !item.isOpen;
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(goodsAdapter);
            //跳转订单详情
            goodsAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (callback == null) return;
                callback.onJump2OrderDetail(item);
            });

        }

    }

    public void setCallback(OrderCallback callback) {
        this.callback = callback;
    }

    /**
     * Receives the row actions; with no callback set, button and row clicks do nothing.
     */
    public interface OrderCallback {
        void onPay(GoodsOrderBean goodsOrderBean);

        void onRecharge(GoodsOrderBean goodsOrderBean);

        void onJump2OrderDetail(GoodsOrderBean goodsOrderBean);
    }

}
