/*
 * Shows strings as a numbered list in item_mine_goods_exchange_info rows, with a 1-based index
 * label beside each text.
 */
package com.zennotro.doctor.adapter.mine;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;

import java.util.List;

public class ExchangeInfoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ExchangeInfoAdapter(List<String> data) {
        super(R.layout.item_mine_goods_exchange_info, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String data) {
        // The layout position is 0-based, so the first row shows "1. " and the third shows "3. ".
        holder.setText(R.id.tv_index, (holder.getLayoutPosition() + 1) + ". ");
        holder.setText(R.id.tv_info, data);
    }
}
