/*
 * Binds anatomy entries to grid cells with a name and cover image, and it shows or hides a collect
 * icon on all cells by one adapter-wide flag.
 */
package com.zennotro.doctor.adapter.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.home.HomeAnatomyBean;
import com.zennotro.doctor.util.GlideUtil;

import java.util.List;

/**
 * 首页解剖
 */
public class HomeAnatomyAdapter extends BaseQuickAdapter<HomeAnatomyBean, BaseViewHolder> {

    /**
     * Applies to every row; false hides the collect icon by default.
     */
    private boolean isShowCollect = false;

    public HomeAnatomyAdapter(List<HomeAnatomyBean> data) {
        super(R.layout.item_anatomy_content_120, data);
    }

    /**
     * Does not redraw; the new value takes effect only for rows bound afterwards, so the caller
     * must notify the adapter.
     */
    public void setShowCollect(boolean showCollect) {
        isShowCollect = showCollect;
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeAnatomyBean bean) {
        if (bean == null) {
            return;
        }
        TextView tvName = holder.getView(R.id.tv_name);
        ImageView ivCover = holder.getView(R.id.iv_cover);
        ImageView ivCollect = holder.getView(R.id.iv_collect);

        tvName.setText(bean.name);
        GlideUtil.loadImage(getContext(), bean.cover, ivCover);
        ivCollect.setVisibility(isShowCollect ? View.VISIBLE : View.GONE);
    }
}
