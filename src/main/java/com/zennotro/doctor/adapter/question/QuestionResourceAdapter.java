/*
 * Binds question resource items to tiles that have a type tag, a cover image and a type badge. The
 * tag shows the type text and is hidden when that text is empty. Two type strings map to the video
 * and audio badges over a plain placeholder cover. The image type and every other type hide the
 * badge and load the cover through GlideUtil.
 */
package com.zennotro.doctor.adapter.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.question.QuestionRes;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.List;

/**
 * 试题资源adapter
 */
public class QuestionResourceAdapter extends BaseQuickAdapter<QuestionRes, BaseViewHolder> {

    public QuestionResourceAdapter(@Nullable List<QuestionRes> data) {
        super(R.layout.item_question_resource, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, QuestionRes questionRes) {
        if (questionRes == null) {
            return;
        }
        TextView tvTag = baseViewHolder.getView(R.id.tv_tag);
        // An empty type hides the tag and then falls through to the last branch below, which loads
        // the cover with no badge.
        if (ZMStringUtil.isEmpty(questionRes.type)) {
            tvTag.setVisibility(View.GONE);
        } else {
            tvTag.setText(questionRes.type);
            tvTag.setVisibility(View.VISIBLE);
        }

        ImageView ivCover = baseViewHolder.getView(R.id.iv_cover);
        ImageView ivType = baseViewHolder.getView(R.id.iv_type);
        // These literals must match the type text exactly, because equals is case- and
        // whitespace-sensitive and a null type matches none of them.
        if ("视频".equals(questionRes.type)) {
            ivType.setVisibility(View.VISIBLE);
            ivType.setImageResource(R.mipmap.icon_question_video);
            // Video and audio tiles set a local placeholder instead of loading the cover, which
            // also replaces any image a recycled view still holds.
            ivCover.setImageResource(R.drawable.base_bg_f6f6f6_corners6);
        } else if ("音频".equals(questionRes.type)) {
            ivType.setVisibility(View.VISIBLE);
            ivType.setImageResource(R.mipmap.icon_question_audio);
            ivCover.setImageResource(R.drawable.base_bg_f6f6f6_corners6);
        } else if ("图片".equals(questionRes.type)) {
            ivType.setVisibility(View.GONE);
            GlideUtil.loadImage(getContext(), questionRes.getCover(), ivCover);
        } else {
            ivType.setVisibility(View.GONE);
            GlideUtil.loadImage(getContext(), questionRes.getCover(), ivCover);
        }
    }
}
