/*
 * Binds the nested commodity rows of one balance log entry. Each row shows its description and a
 * change amount, using the same sign and colour rule as the parent row.
 */
package com.zennotro.doctor.adapter.mine;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.login.bean.UserBalanceLogBean;

import java.util.List;

/**
 * 我的-充值-充值记录
 */
public class RechargeRecodeChildAdapter extends BaseQuickAdapter<UserBalanceLogBean.BalanceLogBean, BaseViewHolder> {

    public RechargeRecodeChildAdapter(List<UserBalanceLogBean.BalanceLogBean> data) {
        super(R.layout.item_recharge_recode_child, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserBalanceLogBean.BalanceLogBean bean) {
        if (bean == null) return;

        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setText(bean.description);

        //设置金额
        TextView tvCount = holder.getView(R.id.tv_count);

        String changeLog = bean.getChangeLog();

        // isAdd adds a "+" and the theme colour; otherwise the text from getChangeLog is shown as
        // is, in dark grey. For example, "5" becomes "+5芝士".
        if (bean.isAdd) {
            tvCount.setText("+" + changeLog + "芝士");
            tvCount.setTextColor(getContext().getColor(R.color.color_theme));
        } else {
            tvCount.setText(changeLog + "芝士");
            tvCount.setTextColor(getContext().getColor(R.color.color_333333));
        }

    }
}
