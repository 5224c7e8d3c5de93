/*
 * Binds customer rows from CustomerBean, showing avatar, name, time and consumption figures. It
 * also records each row's root layout by position so that other code can fetch it through
 * getRlCustomer.
 */
package com.zennotro.doctor.adapter.agent;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.agent.CustomerBean;
import com.zennotro.doctor.util.GlideUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerAdapter extends BaseQuickAdapter<CustomerBean, BaseViewHolder> {
    /**
     * Keyed by layout position at bind time. An entry is replaced when that position is bound
     * again and is never removed, so a position never bound yet returns null.
     */
    public Map<Integer, RelativeLayout> map = new HashMap<>();

    public CustomerAdapter(List<CustomerBean> data) {
        super(R.layout.item_agent_customer, data);
    }

    public RelativeLayout getRlCustomer(int pos){
        return map.get(pos);
    }


    @Override
    protected void convert(BaseViewHolder helper, CustomerBean item) {
        if (item == null) {
            return;
        }

        // Uses the holder's layout position at the moment of binding, which is where the row sits
        // in the list then.
        Integer layoutPosition = helper.getLayoutPosition();
        RelativeLayout rlCustomer = (RelativeLayout) helper.getView(R.id.rl_customer);
        map.put(layoutPosition, rlCustomer);

        ImageView ivHead = (ImageView) helper.getView(R.id.iv_head);
        GlideUtil.loadHeadImage(item.userAvatar, ivHead);
        helper.setText(R.id.tv_name, item.userName);
        helper.setText(R.id.tv_time, item.getCreationTime());
        helper.setText(R.id.tv_today_data, item.getDailyConsumption());
        helper.setText(R.id.tv_total_data, item.getTotalConsumption());
        helper.setText(R.id.tv_total_new_user, item.getTotalPullNew());
    }
}
