/*
 * Binds AiChatBean items into rows built from item_ai_helper, using BaseQuickAdapter to inflate
 * and recycle the rows. An optional delete listener can be stored through
 * setOnDeleteClickListener. The listener interface reports the clicked view and a position.
 */
package com.zennotro.doctor.adapter.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.question.QuestionTagBean;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.List;

public class QuestionTagAdapter extends BaseQuickAdapter<QuestionTagBean, BaseViewHolder> {
    private TagInfoCallback callback;

    public QuestionTagAdapter(List<QuestionTagBean> data) {
        super(R.layout.item_question_tag, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, QuestionTagBean data) {
        if (data == null) {
            return;
        }
        // The position is read once at bind time and captured by the click lambda below, so the
        // callback receives the position the row had when it was last bound.
        int layoutPosition = holder.getLayoutPosition();
        holder.setText(R.id.tv_name, data.tagName);
        holder.setText(R.id.id_content, data.getLibName());
        ImageView ivCheck = holder.getView(R.id.iv_check);
        LinearLayout llTag = holder.getView(R.id.ll_tag);
        TextView tvView = holder.getView(R.id.tv_view);
        // With a null or empty questionList, tvView is hidden.
        if (CollectionUtil.isNotEmpty(data.questionList)) {
            // The button needs more than one question: a list of size 1 hides it, and size 2 shows
            // it.
            if (data.questionList.size() > 1) {
                tvView.setVisibility(View.VISIBLE);
            } else {
                tvView.setVisibility(View.GONE);
            }
        } else {
            tvView.setVisibility(View.GONE);
        }
        // The status flag selects the icon and background together, so a recycled row never keeps
        // the other state's pair.
        if (data.status) {
            ivCheck.setImageResource(R.mipmap.icon_checked_theme);
            llTag.setBackgroundResource(R.drawable.bg_theme_stroke_white_solid_corners8);
        } else {
            ivCheck.setImageResource(R.mipmap.icon_uncheck);
            llTag.setBackgroundResource(R.drawable.bg_white_corners8);
        }
        // A new listener replaces the old one on every bind. The callback field is read at click
        // time, so a callback set after binding still receives clicks. A null callback ignores the
        // tap.
        tvView.setOnClickListener(v -> {
            if (callback != null) {
                callback.onViewTagInfo(layoutPosition);
            }
        });
    }

    public void setCallback(TagInfoCallback callback) {
        this.callback = callback;
    }

    public interface TagInfoCallback {
        void onViewTagInfo(int position);
    }
}
