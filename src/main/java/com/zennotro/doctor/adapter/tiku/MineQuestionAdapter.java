/*
 * Binds a favourited question bank row as its name and a total-count label.
 */
package com.zennotro.doctor.adapter.tiku;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.question.QuestionLibBean;

import java.util.List;

/**
 * 我的收藏题目
 */
public class MineQuestionAdapter extends BaseQuickAdapter<QuestionLibBean, BaseViewHolder> {
    public MineQuestionAdapter(List<QuestionLibBean> data) {
        super(R.layout.item_mine_question, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, QuestionLibBean item) {
        if (item == null) {
            return;
        }
        baseViewHolder.setText(R.id.tv_name, item.name);
        // Example: questionCount 25 renders "共25题" ("25 questions in total").
        baseViewHolder.setText(R.id.tv_count, "共" + item.questionCount + "题");
    }
}
