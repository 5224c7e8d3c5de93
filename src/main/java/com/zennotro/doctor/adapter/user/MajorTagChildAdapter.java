/*
 * Binds each tag's name into a list row and colours the row at the stored selected position with
 * the theme colour, and every other row dark grey. Callers move the highlight with setSelectPos,
 * which redraws every row.
 */
package com.zennotro.doctor.adapter.user;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.common.TagBean;

import java.util.List;

public class MajorTagChildAdapter extends BaseQuickAdapter<TagBean, BaseViewHolder> {
    /**
     * Defaults to 0, so the first row is highlighted until setSelectPos is called.
     */
    private int selectPos;
    public MajorTagChildAdapter(List<TagBean> dataList) {
        super(R.layout.item_select_major_child_tag, dataList);
    }
    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
        this.notifyDataSetChanged();
    }
    @Override
    protected void convert(BaseViewHolder helper, TagBean item) {
        if(item==null) return;
        int position = helper.getLayoutPosition();
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.name);
        // Compares the row's layout position with selectPos, so the highlight follows the position
        // and not the tag object.
        if (position == selectPos) {
            tvName.setTextColor(getContext().getColor(R.color.color_theme));
        } else {
            tvName.setTextColor(getContext().getColor(R.color.color_333333));
        }
    }
}
