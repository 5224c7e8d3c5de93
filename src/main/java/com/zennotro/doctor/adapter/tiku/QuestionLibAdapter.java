/*
 * Binds one question bank row: its name with the current search keyword highlighted, its question
 * count, and a trailing area that depends on access. Banks with accessAuth 1 show answered/total
 * progress and an arrow. Any other value hides both and shows the lock view instead.
 */
package com.zennotro.doctor.adapter.tiku;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.question.QuestionLibBean;
import com.zennotro.doctor.widget.view.SpecialTextView;

import java.util.List;

/**
 * 题库适配
 */
public class QuestionLibAdapter extends BaseQuickAdapter<QuestionLibBean, BaseViewHolder> {
    public QuestionLibAdapter(List<QuestionLibBean> data) {
        super(R.layout.item_question_lib, data);
    }

    /**
     * The keyword is shared by every row and stays null until setKeyword is called. Set it before
     * refreshing so that rebound rows highlight the new keyword.
     */
    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, QuestionLibBean item) {
        if (item == null) {
            return;
        }
        SpecialTextView specialTextView = baseViewHolder.getView(R.id.tv_name);
        specialTextView.setTextBold();
        specialTextView.setText(item.name, keyword);

        TextView tvQuestionCount = baseViewHolder.getView(R.id.tv_question_count);
        tvQuestionCount.setText(item.questionCount + "题");

        TextView tvLockOrArrow = baseViewHolder.getView(R.id.tv_lock);
        TextView tvCount = baseViewHolder.getView(R.id.tv_count);
        ImageView ivArrow = baseViewHolder.getView(R.id.iv_arrow);
        // Example: with accessAuth 1, answerCount 4 and questionCount 20, the row shows "4/20".
        if (item.accessAuth == 1) {
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(item.answerCount + "/" + item.questionCount);
            tvLockOrArrow.setVisibility(View.GONE);
            ivArrow.setVisibility(View.VISIBLE);
        } else {
            tvCount.setVisibility(View.GONE);
            tvLockOrArrow.setVisibility(View.VISIBLE);
            ivArrow.setVisibility(View.GONE);
        }
    }
}
