/*
 * Lists, for each question type, the type's alias name with a fixed suffix and the count of wrong
 * answers with a count suffix.
 */
package com.zennotro.doctor.adapter.question;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.course.ExamInfoBean;

import java.util.List;

/**
 * 查看成绩  错题分析adapter
 */
public class ScoreDetailErrorAnalyseAdapter extends BaseQuickAdapter<ExamInfoBean.QuestionType, BaseViewHolder> {

    public ScoreDetailErrorAnalyseAdapter(@Nullable List<ExamInfoBean.QuestionType> data) {
        super(R.layout.item_question_score_detail_error_analyse, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, ExamInfoBean.QuestionType bean) {
        if (bean == null) {
            return;
        }
        // String concatenation shows a null alias name as the text null instead of failing.
        baseViewHolder.setText(R.id.tv_error, bean.getAliasName() + "错误");
        // The count is shown as it is, even when it is zero. The row is not hidden.
        baseViewHolder.setText(R.id.tv_error_count, bean.wrongSum + "道");
    }
}
