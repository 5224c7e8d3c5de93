/*
 * Binds SlideBean rows into the same item_home_slide layout as the home list and adds a collect
 * toggle. setFrom chooses the mode. For "review" or "resource", the view count and collect icon
 * are hidden. Otherwise each row shows an orange or black icon based on item.collected. A tap
 * reports the new state to the CollectCallback, flips item.collected and swaps the icon in place.
 * The callback is optional and can be set at any time, because the click listener reads the field
 * only when tapped.
 */
package com.zennotro.doctor.adapter.slide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.slide.SlideBean;
import com.zennotro.doctor.util.GlideUtil;

import java.util.List;

/**
 * 幻灯片列表（可收藏）
 */
public class SlideAdapter extends BaseQuickAdapter<SlideBean, BaseViewHolder> {

    /**
     * Source tag compared against "review" and "resource". A null tag, or any other value, takes
     * the branch that shows the count and the collect icon.
     */
    private String from;
    private CollectCallback callback;


    public SlideAdapter(@Nullable List<SlideBean> data) {
        super(R.layout.item_home_slide, data);
    }

    public void setFrom(String from) {
        this.from = from;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SlideBean item) {
        if (item == null) {
            return;
        }
        ImageView cover = helper.getView(R.id.iv_course_cover);
        GlideUtil.loadImage(getContext(), item.cover, cover);
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_desc, item.getDesc());
        helper.setText(R.id.tv_slide_no, "NO："+item.number);
        TextView viewNum = helper.getView(R.id.tv_view_num);
        ImageView collectView = helper.getView(R.id.iv_collect);
        // 复习、资源模块，隐藏观看次数以及收藏图标
        if ("review".equals(from) || "resource".equals(from)) {
            viewNum.setVisibility(View.GONE);
            collectView.setVisibility(View.GONE);
        } else {
            viewNum.setVisibility(View.VISIBLE);
            collectView.setVisibility(View.VISIBLE);
            viewNum.setText("" + item.viewNumber);
            // The icon is taken from the bean's flag on every bind, so a recycled view shows this
            // item's state rather than the previous row's.
            collectView.setImageResource(item.collected ? R.mipmap.icon_collect_orange : R.mipmap.icon_collect_black);
            // The listener reports the target state first, then updates the bean and the icon
            // locally, without waiting for the callback or notifying the adapter. For example,
            // tapping a collected item sends (id, false) and the icon turns black at once.
            collectView.setOnClickListener(v -> {
                if (item.collected) {
                    if (callback != null) {
                        callback.onCollectBack(item.id, false);
                    }
                    item.collected = false;
                    collectView.setImageResource(R.mipmap.icon_collect_black);
                } else {
                    if (callback != null) {
                        callback.onCollectBack(item.id, true);
                    }
                    item.collected = true;
                    collectView.setImageResource(R.mipmap.icon_collect_orange);
                }
            });
        }
    }

    public void setCallback(CollectCallback callback) {
        this.callback = callback;
    }

    public interface CollectCallback {
        /**
         * @param collect true=收藏
         */
        void onCollectBack(String slideId, boolean collect);

    }
}
