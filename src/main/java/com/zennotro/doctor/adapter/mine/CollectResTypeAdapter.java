/*
 * Renders the resource-type filter chips, each labelled "name · count". The chip whose layout
 * position equals currPos gets the theme text colour and a rounded stroked background; every other
 * chip gets dark text on a transparent background. setCurrPos stores a new selection and rebinds
 * every row, so only one chip looks selected at a time.
 */
package com.zennotro.doctor.adapter.mine;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.collect.CollectResTypeBean;

import java.util.List;

/**
 * 个人中心-我的收藏-资源收藏-资源类型
 */
public class CollectResTypeAdapter extends BaseQuickAdapter<CollectResTypeBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first chip is highlighted before any selection is made.
     */
    private int currPos = 0;

    public CollectResTypeAdapter(List<CollectResTypeBean> data) {
        super(R.layout.item_collect_res_type, data);
    }

    /**
     * The full refresh is needed because both the old and the new chip change their style.
     */
    public void setCurrPos(int currPos) {
        this.currPos = currPos;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, CollectResTypeBean bean) {

        // A null bean leaves the row unbound.
        if (bean == null) return;

        int layoutPosition = holder.getLayoutPosition();

        TextView tvNameCount = holder.getView(R.id.tv_name_count);
        tvNameCount.setText(bean.name + " · " + bean.collectCnt);

        if (layoutPosition == currPos) {
            tvNameCount.setTextColor(getContext().getColor(R.color.color_theme));
            tvNameCount.setBackgroundResource(R.drawable.bg_theme_stroke_theme21_solid_corners30);
        } else {
            tvNameCount.setTextColor(getContext().getColor(R.color.color_333333));
            tvNameCount.setBackgroundResource(R.color.transparent);
        }

    }
}
