/*
 * Draws the parent column of a two-level tag picker. Each row shows a tag name. The row at
 * selectPos gets a white background, a visible indicator view and theme-coloured text.
 * setSelectPos changes which row is marked and redraws all rows.
 */
package com.zennotro.doctor.adapter.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.common.TagBean;

import java.util.List;

public class MajorTagParentAdapter extends BaseQuickAdapter<TagBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first parent row appears selected before any call to setSelectPos.
     */
    private int selectPos = 0;

    public MajorTagParentAdapter(List<TagBean> dataList) {
        super(R.layout.item_select_major_parent_tag, dataList);
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
        this.notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, TagBean item) {
        if(item==null) return;
        int position = helper.getLayoutPosition();
        LinearLayout llTitle = helper.getView(R.id.ll_title);
        View view = helper.getView(R.id.view);
        TextView tvCollege = helper.getView(R.id.tv_college);
        if (selectPos == position) {
            llTitle.setBackgroundResource(R.color.white);
            view.setVisibility(View.VISIBLE);
            tvCollege.setTextColor(getContext().getColor(R.color.color_theme));
        } else {
            llTitle.setBackgroundResource(R.color.bg_f6f6f6);
            // INVISIBLE keeps the indicator's space in the layout, so selected and unselected rows
            // stay aligned.
            view.setVisibility(View.INVISIBLE);
            tvCollege.setTextColor(getContext().getColor(R.color.color_333333));
        }

        tvCollege.setText(item.name);
    }
}
