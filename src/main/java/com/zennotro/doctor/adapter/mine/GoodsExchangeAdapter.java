/*
 * Lists ExchangeCodeBean records in item_mine_goods_exchange rows. Each row shows the code and its
 * redeem time, each behind a fixed Chinese label.
 */
package com.zennotro.doctor.adapter.mine;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.mine.ExchangeCodeBean;

import java.util.List;

public class GoodsExchangeAdapter extends BaseQuickAdapter<ExchangeCodeBean, BaseViewHolder> {
    public GoodsExchangeAdapter(List<ExchangeCodeBean> data) {
        super(R.layout.item_mine_goods_exchange, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ExchangeCodeBean data) {
        if (data == null) {
            return;
        }
        // The label strings are concatenated directly, so a null code shows up as the text "null".
        holder.setText(R.id.tv_code, "资源码：" + data.code);
        holder.setText(R.id.tv_time, "兑换时间：" + data.getRedeemTime());
    }
}
