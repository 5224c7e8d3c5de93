/*
 * Lists balance log entries with a name, time and a signed change amount in 芝士. An entry with
 * commodity items gets an arrow that expands a nested list. The expanded state lives in
 * bean.isOpen, so it survives row recycling. Each bind gives the nested RecyclerView a new
 * RechargeRecodeChildAdapter over bean.commodityList.
 */
package com.zennotro.doctor.adapter.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.login.bean.UserBalanceLogBean;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.List;

/**
 * 我的-充值-充值记录
 */
public class RechargeRecodeAdapter extends BaseQuickAdapter<UserBalanceLogBean, BaseViewHolder> {

    public RechargeRecodeAdapter(List<UserBalanceLogBean> data) {
        super(R.layout.item_recharge_recode, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserBalanceLogBean bean) {
        if (bean == null) return;

        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setText(bean.getName());

        holder.setText(R.id.tv_time, bean.getTime());

        //设置金额
        TextView tvCount = holder.getView(R.id.tv_count);

        String changeLog = bean.getChangeLog();

        // An isAdd entry gets a "+" prefix and the theme colour. For example, changeLog "10" shows
        // as "+10芝士". Otherwise the text from getChangeLog is shown unchanged in dark grey.
        if (bean.isAdd) {
            tvCount.setText("+" + changeLog + "芝士");
            tvCount.setTextColor(getContext().getColor(R.color.color_theme));
        } else {
            tvCount.setText(changeLog + "芝士");
            tvCount.setTextColor(getContext().getColor(R.color.color_333333));
        }

        ImageView ivOpen = holder.getView(R.id.iv_open);
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        // With no commodity items, both the nested list and the arrow are hidden and no listener
        // is attached.
        if (CollectionUtil.isEmpty(bean.commodityList)) {
            recyclerView.setVisibility(View.GONE);
            ivOpen.setVisibility(View.GONE);
        } else {
            ivOpen.setVisibility(View.VISIBLE);
            // Restores the saved expanded or collapsed state, because a recycled holder may still
            // show another entry's state.
            if (bean.isOpen) {
                recyclerView.setVisibility(View.VISIBLE);
                ivOpen.setImageResource(R.mipmap.icon_arrow_gray_up72);
            } else {
                recyclerView.setVisibility(View.GONE);
                ivOpen.setImageResource(R.mipmap.icon_arrow_gray_down72);
            }
            // The handler reads isOpen before flipping it, so the views and the flag always change
            // together.
            ivOpen.setOnClickListener(v -> {
                if (bean.isOpen) {
                    recyclerView.setVisibility(View.GONE);
                    ivOpen.setImageResource(R.mipmap.icon_arrow_gray_down72);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    ivOpen.setImageResource(R.mipmap.icon_arrow_gray_up72);
                }
                bean.isOpen = !bean.isOpen;
            });

            // Runs on every bind, even when collapsed, so the nested list is ready as soon as the
            // user expands it.
            initAdapter(recyclerView, bean.commodityList);
        }

    }

    /**
     * Gives the nested list a new vertical LinearLayoutManager and an adapter over this entry's
     * items, replacing whatever the recycled holder had.
     */
    private void initAdapter(RecyclerView recyclerView, List<UserBalanceLogBean.BalanceLogBean> data) {

        RechargeRecodeChildAdapter adapter = new RechargeRecodeChildAdapter(data);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

    }
}
