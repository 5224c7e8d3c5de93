/*
 * Binds GoodsOrderBean items into order cards. Each card shows a cover, the order id and name, a
 * price and total scaled from thousandths, and a status text. Unpaid orders (status 1) get a
 * button labelled either pay or recharge-and-pay. The choice compares the total with a balance
 * read from the HawkUtil cache at construction and on each refreshBalance call. The button label
 * then decides whether OrderCallback.onPay or onRecharge fires.
 */
package com.zennotro.doctor.adapter.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.order.GoodsOrderBean;
import com.zennotro.doctor.entity.user.UserBalanceBean;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.List;

public class MineOrderAdapter extends BaseQuickAdapter<GoodsOrderBean, BaseViewHolder> {
    private OrderCallback callback;
    /**
     * The balance is compared with amountActually in raw units, with no thousandths scaling. It
     * stays 0 until a cached balance is found.
     */
    private Integer balance = 0;

    public MineOrderAdapter(List<GoodsOrderBean> data) {
        super(R.layout.item_mine_order, data);
        refreshBalance();
    }

    /**
     * Reads the "user_balance" entry from the cache. When the entry is absent, the previous
     * balance is kept and no redraw happens. When it is present, all rows are rebound so that the
     * button labels reflect the new balance. A present bean with a null balance sets the field to
     * null.
     */
    public void refreshBalance() {
        UserBalanceBean balanceBean = (UserBalanceBean) HawkUtil.get("user_balance");
        if (balanceBean != null) {
            balance = balanceBean.balance;
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsOrderBean data) {
        if (data == null) {
            return;
        }
        int layoutPosition = holder.getLayoutPosition();
        ImageView ivOrderCover = holder.getView(R.id.iv_order_cover);
        CardView cardView = holder.getView(R.id.cardView);
        // Type 4 orders use a fixed local cover instead of loading specificationCover.
        if (data.type == 4) {
            ivOrderCover.setImageResource(R.mipmap.icon_question_lib_cover);
        } else {
            GlideUtil.loadImage(getContext(), data.specificationCover, ivOrderCover);
        }

        holder.setText(R.id.tv_order_num, "订单：" + data.id);
        holder.setText(R.id.tv_order_name, data.specificationName);
        if (data.specificationPrice != null && data.specificationPrice > 0) {
            // Amounts are stored in thousandths: 12500 becomes 12.5 before formatting. A null or
            // zero amount clears the text.
            holder.setText(R.id.tv_price, ZMStringUtil.formatDouble((double) data.specificationPrice / 1000) + "芝士");
        } else {
            holder.setText(R.id.tv_price, "");
        }
        // The total follows the same thousandths scaling and empty-text rule as the price.
        if (data.amountActually != null && data.amountActually > 0) {
            holder.setText(R.id.tv_pay_money, "总金额：" + ZMStringUtil.formatDouble((double) data.amountActually / 1000) + "芝士");
        } else {
            holder.setText(R.id.tv_pay_money, "");
        }
        TextView tvBtn = holder.getView(R.id.tv_btn);
        TextView tvOrderStatus = holder.getView(R.id.tv_order_status);
        tvOrderStatus.setText(data.statusText);
        // Only status 1 shows the action button and uses the theme colour for the status. Every
        // other status greys the status out and hides the button.
        if (data.status == 1) {
            tvBtn.setVisibility(View.VISIBLE);
            tvOrderStatus.setTextColor(getContext().getResources().getColor(R.color.color_theme));
            if (data.type == 8) {
                tvBtn.setText("立即支付");
            } else {
                // Example: balance 5000 and amountActually 12500 give "充值并支付", the recharge label.
                // A null balance or total, or a balance of at least the total, gives "立即支付". Type
                // 8 orders always get "立即支付".
                if (balance != null && data.amountActually != null && balance < data.amountActually) {
                    tvBtn.setText("充值并支付");
                } else {
                    tvBtn.setText("立即支付");
                }
            }
            tvBtn.setOnClickListener(v -> {
                if (callback != null) {
                    // The handler chooses the callback by comparing the button's current text with
                    // the pay label. Any change to these label strings must therefore stay in step
                    // across both places. A null callback ignores the tap.
                    if ("立即支付".equals(tvBtn.getText().toString())) {
                        callback.onPay(data);
                    } else {
                        callback.onRecharge(data);
                    }
                }
            });
        } else {
            // The hidden button keeps whatever listener a recycled row last had, but it cannot be
            // tapped while it is gone.
            tvOrderStatus.setTextColor(getContext().getResources().getColor(R.color.color_999999));
            tvBtn.setVisibility(View.GONE);
        }

    }


    public void setCallback(OrderCallback callback) {
        this.callback = callback;
    }

    public interface OrderCallback {
        void onPay(GoodsOrderBean data);

        void onRecharge(GoodsOrderBean data);
    }
}
