/*
 * Fills one team-member row per AgentTeamBean with avatar, name, joined time, customer count, and
 * daily and total figures, skipping null items.
 */
package com.zennotro.doctor.adapter.agent;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.agent.AgentTeamBean;
import com.zennotro.doctor.util.GlideUtil;

import java.util.List;

public class AgentPersonAdapter extends BaseQuickAdapter<AgentTeamBean, BaseViewHolder> {

    public AgentPersonAdapter(List<AgentTeamBean> data) {
        super(R.layout.item_agent_person, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AgentTeamBean item) {
        if (item == null) {
            return;
        }

        // The row's root layout is stored on the bean itself, so code holding the data list can
        // reach the view last bound for that member.
        item.rlAgent = (RelativeLayout) helper.getView(R.id.rl_agent);
        ImageView ivHead = (ImageView) helper.getView(R.id.iv_head);
        GlideUtil.loadHeadImage(item.headPortrait, ivHead);
        helper.setText(R.id.tv_name, item.userName);
        // Time, count and money columns take their text from bean getters, so any formatting of
        // these values is done there, not here.
        helper.setText(R.id.tv_time, item.getCreationTime());
        helper.setText(R.id.tv_customer_count, item.getClientCount());
        helper.setText(R.id.tv_today_data, item.getDailyConsumption());
        helper.setText(R.id.tv_total_data, item.getTotalPullNew());
        helper.setText(R.id.tv_total_sales_data, item.getTotalConsumption());
    }
}
