/*
 * Binds each DailyBean into an item_mine_question row, with its creation time as the title and its
 * count as the total; for example, count 12 reads "共12题".
 */
package com.zennotro.doctor.adapter.tiku;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.question.DailyBean;

import java.util.List;

public class DailyWrongAdapter extends BaseQuickAdapter<DailyBean, BaseViewHolder> {


    public DailyWrongAdapter(List<DailyBean> list) {
        super(R.layout.item_mine_question, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, DailyBean item) {
        // A null item returns before any text is set, so the recycled row keeps what it showed
        // last.
        if (item == null) {
            return;
        }
        holder.setText(R.id.tv_name, item.getCreationTime());
        holder.setText(R.id.tv_count, "共" + item.count + "题");
    }
}
