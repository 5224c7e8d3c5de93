/*
 * Shows VIP recharge plans, one item_recharge_vip row per VipRechargeBean, with the name, the
 * current price, the struck-through original price and the saving. One row is highlighted as
 * chosen: the index set through setChoicePos or, while none is set, the first recommended row that
 * gets bound, which convert then records as the choice.
 */
package com.zennotro.doctor.adapter.mine;

import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.pay.VipRechargeBean;

import java.util.List;

public class VipRechargeAdapter extends BaseQuickAdapter<VipRechargeBean, BaseViewHolder> {

    /**
     * -1 means no plan is chosen yet, which lets convert pick a recommended one.
     */
    private int choicePos = -1;


    public VipRechargeAdapter(List<VipRechargeBean> data) {
        super(R.layout.item_recharge_vip, data);
    }

    public void setChoicePos(int choicePos) {
        this.choicePos = choicePos;
        notifyDataSetChanged();
    }

    public int getChoicePos() {
        return choicePos;
    }

    @Override
    protected void convert(BaseViewHolder holder, VipRechargeBean item) {
        if (item == null) return;
        int pos = holder.getLayoutPosition();
        RelativeLayout rl_vip = holder.getView(R.id.rl_vip);
        TextView tv_recommend = holder.getView(R.id.tv_recommend);
        TextView tv_vip_type = holder.getView(R.id.tv_vip_type);
        TextView tv_y = holder.getView(R.id.tv_y);
        TextView tv_money = holder.getView(R.id.tv_money);
        TextView tv_original_price = holder.getView(R.id.tv_original_price);
        TextView tv_js = holder.getView(R.id.tv_js);
        tv_vip_type.setText(item.name);
        tv_money.setText(item.currentPrice / 1000 + "");
        tv_original_price.setText("¥" + item.originalPrice / 1000);
        // Prices are kept in thousandths of a unit; with originalPrice 50000 and currentPrice
        // 30000 the saving shown is (50000 - 30000) / 1000 = 20.
        tv_js.setText("立省¥" + (item.originalPrice - item.currentPrice) / 1000 );
        if (item.recommend) {
            tv_recommend.setVisibility(View.VISIBLE);
        } else {
            tv_recommend.setVisibility(View.INVISIBLE);
        }
        // && binds tighter than ||, so a row is highlighted if it is the chosen index, or if
        // nothing is chosen yet and the row is recommended.
        if (choicePos == pos || choicePos == -1 && item.recommend) {
            // Writing the position back makes getChoicePos report the default and stops later
            // recommended rows from also being highlighted.
            choicePos = pos;
            rl_vip.setBackgroundResource(R.drawable.bg_fcdda0_stroke_fcf9ef_solid_corners8);
            tv_vip_type.setTextColor(getContext().getColor(R.color.color_theme));
            tv_y.setTextColor(getContext().getColor(R.color.color_theme));
            tv_money.setTextColor(getContext().getColor(R.color.color_theme));
        } else {
            rl_vip.setBackgroundResource(R.drawable.bg_f6f6f6_stroke_corners6);
            tv_vip_type.setTextColor(getContext().getColor(R.color.color_3d3d3d));
            tv_y.setTextColor(getContext().getColor(R.color.color_3d3d3d));
            tv_money.setTextColor(getContext().getColor(R.color.color_3d3d3d));
        }
        //中划线
        tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
