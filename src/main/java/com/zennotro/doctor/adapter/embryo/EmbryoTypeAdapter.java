/*
 * Lists embryo type tabs and highlights exactly one of them. The row whose layout position equals
 * currPos gets the theme colour and a rounded, stroked background; every other row gets grey text
 * on a transparent background.
 */
package com.zennotro.doctor.adapter.embryo;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.embryo.EmbryoTypeBean;

import java.util.List;

public class EmbryoTypeAdapter extends BaseQuickAdapter<EmbryoTypeBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first tab is highlighted until setCurrPos is called.
     */
    private int currPos = 0;

    public EmbryoTypeAdapter(List<EmbryoTypeBean> list) {
        super(R.layout.item_embryo_type, list);
    }

    /**
     * Redraws every row rather than just the old and new selections, because convert decides the
     * highlight only by comparing positions.
     */
    public void setCurrPos(int pos) {
        this.currPos = pos;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, EmbryoTypeBean bean) {
        if (bean == null) {
            return;
        }
        // Both branches below set the colour and the background, so a recycled view never keeps an
        // earlier highlight.
        int pos = helper.getLayoutPosition();
        TextView tv_name = helper.getView(R.id.tv_name);
        tv_name.setText(bean.name);
        if (pos == currPos) {
            tv_name.setTextColor(getContext().getColor(R.color.color_theme));
            tv_name.setBackgroundResource(R.drawable.bg_theme_stroke_theme21_solid_corners30);
        } else {
            tv_name.setTextColor(getContext().getColor(R.color.color_666666));
            tv_name.setBackgroundResource(R.color.transparent);
        }
    }


}
