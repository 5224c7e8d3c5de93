/*
 * Binds each goods entry of a virtual system as a cover image with a play overlay that shows only
 * for type 1 entries.
 */
package com.zennotro.doctor.adapter.home;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.home.HomeVirtualBean;
import com.zennotro.doctor.util.GlideUtil;

import java.util.List;

public class HomeVirtualChildAdapter extends BaseQuickAdapter<HomeVirtualBean.VirtualBean, BaseViewHolder> {

    public HomeVirtualChildAdapter(List<HomeVirtualBean.VirtualBean> data) {
        super(R.layout.item_home_virtual_child, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeVirtualBean.VirtualBean item) {
        if (item == null) return;
        ImageView ivCover = helper.getView(R.id.iv_cover);
        GlideUtil.loadImage(getContext(), item.cover, ivCover);
        ImageView ivPause = helper.getView(R.id.iv_video_pause);
        // Type 1 shows the pause/play icon; every other type, including the type 2 images the
        // parent adapter previews, hides it with GONE so it takes no space.
        if (item.type == 1) {
            ivPause.setVisibility(View.VISIBLE);
        } else {
            ivPause.setVisibility(View.GONE);
        }
    }

}
