/*
 * Shows a list of filter options as plain labels and marks the chosen one by text colour: the
 * selected row is dark and every other row is light gray. The selection is a single index,
 * currPos, which starts at the first row and changes only through setCurrPos.
 */
package com.zennotro.doctor.adapter.inquiry;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.inquiry.TrainTypeBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

//筛选条件
public class TrainFilterAskAdapter extends BaseQuickAdapter<TrainTypeBean, BaseViewHolder> {

    /**
     * Row index of the highlighted option, compared with each holder's layout position while
     * binding.
     */
    private int currPos=0;

    public TrainFilterAskAdapter(List<TrainTypeBean> data) {
        super(R.layout.item_train_filter,data);
    }

    /**
     * 记录当前点击的item
     */
    public void setCurrPos(int pos) {
        currPos=pos;
        // Rebinds every row, so the row that was highlighted before turns gray again along with
        // the new one turning dark.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, TrainTypeBean item) {
        if(item==null) return;
        int position = helper.getLayoutPosition();

        TextView tvFilter = helper.getView(R.id.tv_filter);
        tvFilter.setText(item.name);
        if(currPos==position) {
            tvFilter.setTextColor(getContext().getColor(R.color.color_3d3d3d));
        }else {
            tvFilter.setTextColor(getContext().getColor(R.color.color_999999));
        }
    }
}
