/*
 * Lists withdrawal records, each row showing the title, creation time and amount exactly as the
 * bean supplies them.
 */
package com.zennotro.doctor.adapter.agent;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.agent.WithDrawRecordBean;

import java.util.List;

public class WithDrawAdapter extends BaseQuickAdapter<WithDrawRecordBean, BaseViewHolder> {

    public WithDrawAdapter(List<WithDrawRecordBean> data) {
        super(R.layout.item_agent_with_draw_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithDrawRecordBean item) {
        if (item == null) {
            return;
        }

        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_time, item.getCreationTime());
        TextView tvMoney = (TextView) helper.getView(R.id.tv_money);
        // The amount text goes in unchanged, with no sign or currency symbol added here, unlike
        // the consumption list.
        tvMoney.setText(item.getAmount());
    }
}
