/*
 * Lists the videos attached to a slide, one row per entry. Each row shows the cover image loaded
 * from `item.cover` and the video name.
 */
package com.zennotro.doctor.adapter.slide;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.slide.SlideDetailBean;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.widget.video.ZMVideoPlayer;

import java.util.List;

public class SlideVideoAdapter extends BaseQuickAdapter<SlideDetailBean.VideoInfo, BaseViewHolder> {

    /**
     * Public player reference, held for callers; the row binding does not touch it.
     */
    public ZMVideoPlayer videoPlayer;

    public SlideVideoAdapter(List<SlideDetailBean.VideoInfo> data) {
        super(R.layout.item_slide_video, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SlideDetailBean.VideoInfo item) {
        if (item == null) {
            return;
        }

        ImageView ivCover = holder.getView(R.id.iv_cover);

        // Uses the adapter's context for the image load, unlike the path-only overload used
        // elsewhere.
        GlideUtil.loadImage(getContext(), item.cover, ivCover);

        holder.setText(R.id.tv_name, item.name);
    }

}
