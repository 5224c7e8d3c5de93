/*
 * Shows virtual-library type names as a row of tabs where the one at currPos is drawn in the theme
 * colour with a rounded outline and the rest in grey on a transparent background.
 */
package com.zennotro.doctor.adapter.home;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.learn.VirtualMajorTypeBean;

import java.util.List;

public class VirtualTypeAdapter extends BaseQuickAdapter<VirtualMajorTypeBean, BaseViewHolder> {

    /**
     * Layout position of the selected tab; starts at 0 so the first tab is selected before any
     * call to setCurrPos.
     */
    private int currPos = 0;

    public VirtualTypeAdapter(List<VirtualMajorTypeBean> data) {
        super(R.layout.item_learn_virtual_type, data);
    }

    public void setCurrPos(int currPos) {
        this.currPos = currPos;
        // Rebinds every row so both the old and the new selection redraw; a value outside the list
        // range leaves no tab highlighted.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, VirtualMajorTypeBean item) {
        if (item == null) return;
        int position = helper.getLayoutPosition();
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.typeName);
        if (position == currPos) {
            tvName.setTextColor(getContext().getColor(R.color.color_theme));
            tvName.setBackgroundResource(R.drawable.bg_theme_stroke_theme21_solid_corners30);
        } else {
            tvName.setTextColor(getContext().getColor(R.color.color_666666));
            tvName.setBackgroundResource(R.color.transparent);
        }
    }

}
