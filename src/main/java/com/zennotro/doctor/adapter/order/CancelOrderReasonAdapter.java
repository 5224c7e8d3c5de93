/*
 * Shows order-cancellation reasons, one item_cancel_order_reason row per CancelOrderBean, with a
 * checked icon on the row whose layout position equals choicePos. setChoicePos moves the check and
 * redraws all rows.
 */
package com.zennotro.doctor.adapter.order;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.order.CancelOrderBean;

import java.util.List;

public class CancelOrderReasonAdapter extends BaseQuickAdapter<CancelOrderBean, BaseViewHolder> {

    /**
     * Defaults to 0, so the first reason appears checked before any choice is made.
     */
    private int choicePos;


    public CancelOrderReasonAdapter(List<CancelOrderBean> data) {
        super(R.layout.item_cancel_order_reason, data);
    }

    public void setChoicePos(int choicePos) {
        this.choicePos = choicePos;
        notifyDataSetChanged();
    }

    public int getChoicePos() {
        return choicePos;
    }

    @Override
    protected void convert(BaseViewHolder holder, CancelOrderBean item) {
        if (item == null) return;
        int pos = holder.getLayoutPosition();
        TextView tv_name = holder.getView(R.id.tv_name);
        tv_name.setText(item.reason);
        ImageView iv_choice = holder.getView(R.id.iv_choice);
        // Both branches set the icon, so a reused row never keeps a stale check mark.
        if (pos == choicePos) {
            iv_choice.setImageResource(R.mipmap.icon_choice_2);
        } else {
            iv_choice.setImageResource(R.mipmap.icon_choice_1);
        }
    }
}
