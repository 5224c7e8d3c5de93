/*
 * Lists screenshots from a slide detail, each showing its image from path and its description as
 * the caption. Tapping the row reports its position through onShowScreen, while tapping delete
 * reports the screenshot bean itself through onDelete. Both go through an optional
 * OnScreenCallback.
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
 * 幻灯片 -- 截图列表
 */
public class SlideScreenListAdapter extends BaseQuickAdapter<SlideDetailBean.Screenshot, BaseViewHolder> {

    /**
     * Optional receiver for row taps. It is read at click time, so it can be set after rows are
     * bound.
     */
    private OnScreenCallback callback;
    public SlideScreenListAdapter(@Nullable List<SlideDetailBean.Screenshot> data) {
        super(R.layout.item_slide_screen, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SlideDetailBean.Screenshot item) {
        if (item == null) {
            return;
        }
        ImageView cover = helper.getView(R.id.iv_cover);
        GlideUtil.loadImage(getContext(), item.path, cover);
        helper.setText(R.id.tv_name, item.desc);
        // onShowScreen receives the layout position read when the row is tapped.
        helper.getView(R.id.ll_screen).setOnClickListener(v -> {
            if (callback != null) {
                callback.onShowScreen(helper.getLayoutPosition());
            }
        });
        // Delete hands over the bean captured at bind time, not an index.
        helper.getView(R.id.tv_delete).setOnClickListener(v -> {
            if (callback != null) {
                callback.onDelete(item);
            }
        });
    }

    public void setCallback(OnScreenCallback callback) {
        this.callback = callback;
    }

    public interface OnScreenCallback {
        void onShowScreen(int pos);
        void onDelete(SlideDetailBean.Screenshot item);
    }
}
