/*
 * Shows each explanatory string as one row of text in tv_content, skipping null entries.
 */
package com.zennotro.doctor.adapter.agent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;

import java.util.List;

public class WithDrawExplainAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public WithDrawExplainAdapter(List<String> data) {
        super(R.layout.item_agent_with_draw_explain, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (item == null) {
            return;
        }

        helper.setText(R.id.tv_content, item);
    }
}
