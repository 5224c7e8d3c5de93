/*
 * Lists redeemed resource codes. Each row shows the code and the redeem time, each behind a fixed
 * label.
 */
package com.zennotro.doctor.adapter.study;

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
    protected void convert(BaseViewHolder holder, ExchangeCodeBean item) {
        if (item == null) {
            return;
        }

        // Concatenates the raw code after the label; the code is not reformatted.
        holder.setText(R.id.tv_code, "资源码：" + item.code);
        // Redeem time arrives preformatted from `getRedeemTime()`.
        holder.setText(R.id.tv_time, "兑换时间：" + item.getRedeemTime());
    }

}
