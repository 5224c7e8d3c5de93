/*
 * Binds home-screen feature shortcuts, each with a title and a round icon loaded through
 * GlideUtil. Entries with isHot equal to 1 also show an animated badge.
 */
package com.zennotro.doctor.adapter.home;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.common.HomeActionBean;
import com.zennotro.doctor.util.GlideUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HomeFuncEnterAdapter extends BaseQuickAdapter<HomeActionBean, BaseViewHolder> {


    public HomeFuncEnterAdapter(List<HomeActionBean> data) {
        super(R.layout.item_home_func_child, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeActionBean bean) {
        if (bean == null) {
            return;
        }
        holder.setText(R.id.tv_name, bean.title);
        CircleImageView ivIcon = holder.getView(R.id.iv);
        GlideUtil.loadImage(getContext(), bean.imageUrl, ivIcon);
        ImageView ivHot = holder.getView(R.id.iv_hot);
        // Only the value 1 counts as hot; any other value hides the badge, and the GIF is loaded
        // again on each bind into the shown view.
        if (bean.isHot == 1) {
            ivHot.setVisibility(View.VISIBLE);
            Glide.with(getContext()).asGif().load(R.mipmap.icon_hot).into(ivHot);
        } else {
            ivHot.setVisibility(View.GONE);
        }
    }
}
