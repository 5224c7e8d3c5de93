/*
 * Shows an order's commodities, one item_order_goods row per OrderGoodsBean, with a cover image
 * loaded through GlideUtil, the specification name, the price and an expiry text.
 */
package com.zennotro.doctor.adapter.order;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.order.GoodsOrderBean;
import com.zennotro.doctor.util.GlideUtil;

import java.util.List;

public class OrderGoodsAdapter extends BaseQuickAdapter<GoodsOrderBean.OrderGoodsBean, BaseViewHolder> {

    public OrderGoodsAdapter(List<GoodsOrderBean.OrderGoodsBean> data) {
        super(R.layout.item_order_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsOrderBean.OrderGoodsBean item) {
        if (item == null) return;
        ImageView iv_cover = holder.getView(R.id.iv_cover);
        GlideUtil.loadImage(getContext(), item.specificationCover, iv_cover);
        holder.setText(R.id.tv_name, item.specificationName);
        // The price comes from getAmountActuallyPrice and carries the 芝士 unit suffix, like the
        // order totals in MineOrderAdapter.
        holder.setText(R.id.tv_price, item.getAmountActuallyPrice() + "芝士");
        holder.setText(R.id.tv_time, item.expiryDateText);
    }
}
