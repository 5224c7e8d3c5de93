/*
 * Binds each option to a plain row of a letter index and option text, with no selection or answer
 * state.
 */
package com.zennotro.doctor.adapter.question;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.question.QuestionOption;
import com.zennotro.doctor.manage.QuestionHelper;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.List;

/**
 * 简单的考试试题选项的adapter tv_option（ABCDEF...图标） + tv_option_content（选项内容）
 */
public class QuestionOption3Adapter extends BaseQuickAdapter<QuestionOption, BaseViewHolder> {

    public QuestionOption3Adapter(@Nullable List<QuestionOption> data) {
        super(R.layout.item_question_option_content3, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, QuestionOption option) {
        if (option == null) {
            return;
        }
        // The layout position gives a fallback letter through QuestionHelper when the option has
        // no index text. Otherwise that text is shown as it is.
        int pos = baseViewHolder.getLayoutPosition();
        //设置索引
        if (ZMStringUtil.isEmpty(option.index)) {
            baseViewHolder.setText(R.id.tv_option, QuestionHelper.getIndex(pos));
        } else {
            baseViewHolder.setText(R.id.tv_option, option.index);
        }
        //设置内容
        baseViewHolder.setText(R.id.tv_option_content, option.content);
    }
}
