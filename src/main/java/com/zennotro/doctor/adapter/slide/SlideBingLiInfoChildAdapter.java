/*
 * Binds each question of a case entry into a row showing its title and an answer that can be
 * expanded or collapsed. The open state lives in the bean's isShowAnswer flag. convert draws the
 * answer and the arrow from that flag, and a click on the toggle flips the flag and updates the
 * same two views directly, without a notify call. Because the state is kept in the bean, it
 * survives view recycling.
 */
package com.zennotro.doctor.adapter.slide;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.slide.SlideBingLiBean;

import java.util.List;

/**
 * 视频 -- 病例信息  -- 问题
 */
public class SlideBingLiInfoChildAdapter extends BaseQuickAdapter<SlideBingLiBean.QuestionData, BaseViewHolder> {

    public SlideBingLiInfoChildAdapter(@Nullable List<SlideBingLiBean.QuestionData> data) {
        super(R.layout.item_slide_bing_li_info_question, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SlideBingLiBean.QuestionData item) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_question, item.title);

        TextView tvAnswer = helper.getView(R.id.tv_answer);
        TextView tvOperation = helper.getView(R.id.tv_show_answer);

        // The answer text is set even while it is hidden, so expanding only needs a visibility
        // change.
        tvAnswer.setText(item.name);

        if (item.isShowAnswer) {
            tvAnswer.setVisibility(View.VISIBLE);
            // An up arrow at the end of the toggle marks an open answer; the down arrow in the
            // other branch marks a closed one.
            tvOperation.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                    R.mipmap.icon_arrow_theme_top, 0);
        } else {
            tvAnswer.setVisibility(View.GONE);
            tvOperation.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                    R.mipmap.icon_arrow_theme_down, 0);
        }

        tvOperation.setOnClickListener(v -> {
            // Checks the bean's current flag at click time rather than the value captured at bind,
            // so repeated taps alternate correctly.
            if (item.isShowAnswer) {
                item.isShowAnswer = false;
                tvAnswer.setVisibility(View.GONE);
                tvOperation.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                        R.mipmap.icon_arrow_theme_down, 0);
            } else {
                item.isShowAnswer = true;
                tvAnswer.setVisibility(View.VISIBLE);
                tvOperation.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                        R.mipmap.icon_arrow_theme_top, 0);
            }
        });

    }
}
