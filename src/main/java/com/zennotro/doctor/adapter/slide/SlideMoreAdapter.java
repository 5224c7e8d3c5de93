/*
 * Binds recommended slide libraries into item_slide_more rows. Each row gets a VIP badge when
 * isShowVip() is true, the name passed to SpecialTextView together with the current keyword, the
 * description, and the pcCover image loaded through GlideUtil.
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
import com.zennotro.doctor.widget.view.SpecialTextView;

import java.util.List;

/**
 * 推荐
 */
public class SlideMoreAdapter extends BaseQuickAdapter<SlideLibBean, BaseViewHolder> {

    /**
     * Search keyword passed to SpecialTextView with each name. It is read during binding, so rows
     * already on screen change only after a refresh.
     */
    private String keyword;
    public SlideMoreAdapter(@Nullable List<SlideLibBean> data) {
        super(R.layout.item_slide_more, data);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SlideLibBean item) {
        if (item == null) {
            return;
        }
        TextView tvVip = helper.getView(R.id.tv_vip);
        tvVip.setVisibility(item.isShowVip() ? View.VISIBLE : View.GONE);

        SpecialTextView tvName = helper.getView(R.id.tv_course_name);
        tvName.setText(item.name, keyword);
        helper.setText(R.id.tv_course_dec, item.desc);

        ImageView ivSlideLib = helper.getView(R.id.iv_slide_lib);
        GlideUtil.loadImage(getContext(), item.pcCover, ivSlideLib);
    }
}
