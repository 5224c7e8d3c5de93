/*
 * Shows function buttons, at most one of them highlighted. setSelectPos toggles the selection and
 * redraws every row. convert compares each row's layout position with the stored index. A match
 * gets the theme colour and the bean's resImg2 top icon; any other row gets the default colour and
 * resImg.
 */
package com.zennotro.doctor.adapter.slide;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.slide.SlideFuncBean;

import java.util.List;

/**
 * 幻灯片 -- 功能
 */
public class SlideFuncAdapter extends BaseQuickAdapter<SlideFuncBean, BaseViewHolder> {

    /**
     * The value -1 means nothing is selected, since no layout position equals it.
     */
    private int selectPos = -1;

    public SlideFuncAdapter(@Nullable List<SlideFuncBean> data) {
        super(R.layout.item_slide_func, data);
    }

    /**
     * Choosing the highlighted position again clears it. With 2 selected, setSelectPos(2) resets
     * to -1, while setSelectPos(4) moves the highlight to 4.
     */
    public void setSelectPos(int selectPos) {
        if (this.selectPos == selectPos) {
            this.selectPos = -1;
        } else {
            this.selectPos = selectPos;
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SlideFuncBean item) {
        if (item == null) {
            return;
        }
        int position = helper.getLayoutPosition();
        TextView tvName = helper.getView(R.id.tv_func_name);
        tvName.setText(item.name);
        if (position == selectPos) {
            tvName.setTextColor(getContext().getColor(R.color.color_theme));
            tvName.setCompoundDrawablesWithIntrinsicBounds(0, item.resImg2, 0, 0);
        } else {
            tvName.setTextColor(getContext().getColor(R.color.color_333333));
            tvName.setCompoundDrawablesWithIntrinsicBounds(0, item.resImg, 0, 0);
        }
    }

}
