/*
 * Shows recharge instructions as a numbered list, using each row's position plus one as its
 * number.
 */
package com.zennotro.doctor.adapter.mine;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;

import java.util.List;

/**
 * 个人中心-我的-充值-充值说明
 */
public class RechargeDescAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public RechargeDescAdapter(List<String> data) {
        super(R.layout.item_recharge_desc, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        if (s == null) {
            return;
        }
        // The int addition happens before the string concatenation, so position 2 with "abc" shows
        // "3.abc".
        holder.setText(R.id.tv, holder.getLayoutPosition()+1 + "." + s);
    }
}
