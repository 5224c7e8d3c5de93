/*
 * Binds each associated slice of a slide detail into an item_slide_video row, loading its cover
 * through GlideUtil and showing its name. convert attaches no listeners.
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
 * 幻灯片 -- 关联切片
 */
public class SlideGuanLianAdapter extends BaseQuickAdapter<SlideDetailBean.AssociateSlice, BaseViewHolder> {

    public SlideGuanLianAdapter(@Nullable List<SlideDetailBean.AssociateSlice> data) {
        super(R.layout.item_slide_video, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SlideDetailBean.AssociateSlice item) {
        // A null slice skips binding and leaves the recycled row unchanged.
        if (item == null) {
            return;
        }

        ImageView cover = helper.getView(R.id.iv_cover);
        GlideUtil.loadImage(getContext(), item.cover, cover);
        helper.setText(R.id.tv_name, item.name);
    }
}
