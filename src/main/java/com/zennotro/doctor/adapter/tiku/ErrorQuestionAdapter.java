/*
 * Binds each QuestionLibBean into the item_mine_question row layout, showing the bank name and its
 * question total; for example, questionCount 30 reads "共30题".
 */
package com.zennotro.doctor.adapter.tiku;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.question.QuestionLibBean;

import java.util.List;

public class ErrorQuestionAdapter extends BaseQuickAdapter<QuestionLibBean, BaseViewHolder> {


    public ErrorQuestionAdapter(List<QuestionLibBean> list) {
        super(R.layout.item_mine_question, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, QuestionLibBean item) {
        // A null item returns early, so the recycled row keeps its previous texts.
        if (item == null) {
            return;
        }
        holder.setText(R.id.tv_name, item.name);
        holder.setText(R.id.tv_count, "共" + item.questionCount + "题");
    }
}
