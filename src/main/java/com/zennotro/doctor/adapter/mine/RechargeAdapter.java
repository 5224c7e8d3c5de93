/*
 * Shows recharge amount options, highlighting the one at choicePos. setChoicePos stores a new
 * selection and rebinds every row; getChoicePos lets the caller read which option is chosen. The
 * quantity and price shown are the stored values divided by 1000.
 */
package com.zennotro.doctor.adapter.mine;

import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.user.RechargeAmountBean;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.List;

/**
 * 个人中心-我的-充值
 */
public class RechargeAdapter extends BaseQuickAdapter<RechargeAmountBean.AmountType, BaseViewHolder> {

    /**
     * Starts at 0, so the first option is preselected.
     */
    private int choicePos = 0;

    public void setChoicePos(int choicePos) {
        this.choicePos = choicePos;
        // Full refresh so the previously chosen row loses its highlight.
        notifyDataSetChanged();
    }

    public int getChoicePos() {
        return choicePos;
    }

    public RechargeAdapter(List<RechargeAmountBean.AmountType> data) {
        super(R.layout.item_recharge, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RechargeAmountBean.AmountType type) {
        if (type == null) return;

        int layoutPosition = holder.getLayoutPosition();

        // The stored quantity and amount are both 1000 times the displayed values. The amount is
        // formatted through formatDouble.
        holder.setText(R.id.tv_cheese, type.quantity / 1000 + "");
        holder.setText(R.id.tv_money, ZMStringUtil.formatDouble(type.amount / 1000));

        RelativeLayout rlChoice = holder.getView(R.id.rl_choice);
        if (choicePos == layoutPosition) {
            rlChoice.setBackgroundResource(R.drawable.bg_theme_stroke_theme21_solid_corners12);
        } else {
            rlChoice.setBackgroundResource(R.drawable.bg_f6f6f6_corners12);
        }

    }
}
