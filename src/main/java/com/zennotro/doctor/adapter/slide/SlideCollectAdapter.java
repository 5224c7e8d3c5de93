/*
 * Binds SlideLibBean entries into collect-list rows showing the library's pcCover image, name and
 * description. A flag set through setHasCollectCount decides whether each row also shows a count
 * line.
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
import com.zennotro.doctor.entity.slide.SlideLibBean;
import com.zennotro.doctor.util.GlideUtil;

import java.util.List;

/**
 * 幻灯片 -- 收藏
 *
 */
public class SlideCollectAdapter extends BaseQuickAdapter<SlideLibBean, BaseViewHolder> {

    /**
     * Defaults to false, so the count line stays hidden until enabled. Changing it later affects
     * only rows bound afterwards, unless the adapter is notified.
     */
    private boolean hasCollectCount;

    public SlideCollectAdapter(@Nullable List<SlideLibBean> data) {
        super(R.layout.item_slide_collect, data);
    }

    public void setHasCollectCount(boolean hasCollectCount) {
        this.hasCollectCount = hasCollectCount;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SlideLibBean item) {
        if (item == null) {
            return;
        }
        ImageView cover = helper.getView(R.id.iv_cover);
        GlideUtil.loadImage(getContext(), item.pcCover, cover);
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_desc, item.desc);

        TextView tvCount = helper.getView(R.id.tv_count);
        if (hasCollectCount) {
            // The count is placed between the two labels; for example, a count of 3 becomes 收藏3张.
            tvCount.setText("收藏" + item.getCollectCount() + "张");
            tvCount.setVisibility(View.VISIBLE);
        } else {
            tvCount.setVisibility(View.GONE);
        }
    }
}
