/*
 * Binds each SlideBean into an item_home_slide row. The base adapter inflates the layout and calls
 * convert for each row, which loads the cover through GlideUtil and fills in the name,
 * description, view count and number.
 */
package com.zennotro.doctor.adapter.slide;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.slide.SlideBean;
import com.zennotro.doctor.util.GlideUtil;

import java.util.List;

public class HomeSlideAdapter extends BaseQuickAdapter<SlideBean, BaseViewHolder> {

    public HomeSlideAdapter(@Nullable List<SlideBean> data) {
        super(R.layout.item_home_slide, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SlideBean item) {
        // A null entry skips binding, so the recycled row keeps whatever it showed before.
        if (item == null) {
            return;
        }
        ImageView cover = helper.getView(R.id.iv_course_cover);
        GlideUtil.loadImage(getContext(), item.cover, cover);
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_desc, item.getDesc());
        // Concatenating with the empty string turns the view count into a String before it is
        // displayed.
        helper.setText(R.id.tv_view_num, "" + item.viewNumber);
        helper.setText(R.id.tv_slide_no, "NO："+item.number);
    }
}
