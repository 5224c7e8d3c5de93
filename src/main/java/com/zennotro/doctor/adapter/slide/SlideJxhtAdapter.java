/*
 * Fills an item_slide_jxht row for each drawing entry of a slide detail, loading the image from
 * the entry's path through GlideUtil and showing its name.
 */
package com.zennotro.doctor.adapter.slide;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.slide.SlideDetailBean;
import com.zennotro.doctor.util.GlideUtil;

import java.util.List;

/**
 * 精选图谱 adapter
 */
public class SlideJxhtAdapter extends BaseQuickAdapter<SlideDetailBean.DrawInfo, BaseViewHolder> {


    public SlideJxhtAdapter(@Nullable List<SlideDetailBean.DrawInfo> data) {
        super(R.layout.item_slide_jxht, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SlideDetailBean.DrawInfo item) {
        if (item == null) {
            return;
        }
        ImageView cover = helper.getView(R.id.iv_cover);
        // The image source is the path field, not a cover field as in the other slide adapters.
        GlideUtil.loadImage(getContext(), item.path, cover);
        helper.setText(R.id.tv_name, item.name);
    }

}
