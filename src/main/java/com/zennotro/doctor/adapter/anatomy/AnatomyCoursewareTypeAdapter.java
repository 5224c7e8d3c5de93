/*
 * Shows courseware type chips as a single-choice row, highlighting the chip whose bound position
 * equals selectPos.
 */
package com.zennotro.doctor.adapter.anatomy;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.anatomy.AnatomyCoursewareBean;

import java.util.List;

public class AnatomyCoursewareTypeAdapter extends BaseQuickAdapter<AnatomyCoursewareBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first chip is highlighted until the caller picks another; a value
     * outside the list highlights none.
     */
    private int selectPos;

    /**
     * Redraws every chip, since both the old and new selection change; for example,
     * setSelectPos(2) moves the highlight to the third chip.
     */
    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
        notifyDataSetChanged();
    }

    public AnatomyCoursewareTypeAdapter(List<AnatomyCoursewareBean> mData) {
        super(R.layout.item_anatomy_courseware_type, mData);
    }

    @Override
    protected void convert(BaseViewHolder holder, AnatomyCoursewareBean bean) {
        if (bean == null) {
            return;
        }
        int pos = holder.getLayoutPosition();

        TextView name = holder.getView(R.id.tv_name);
        name.setText(bean.name);
        // Compared with the holder position, so the highlight follows list order rather than a
        // particular bean.
        if (pos == selectPos) {
            name.setTextColor(getContext().getColor(R.color.color_theme));
            name.setBackgroundResource(R.drawable.bg_theme_stroke_theme21_solid_corners30);
        } else {
            name.setTextColor(getContext().getColor(R.color.color_333333));
            name.setBackgroundResource(R.drawable.bg_e6e6e6_stroke_f6f6f6_solid_corners30);
        }
    }
}
