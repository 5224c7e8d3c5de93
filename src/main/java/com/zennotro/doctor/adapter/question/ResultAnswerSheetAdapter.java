/*
 * Draws the answer-sheet grid for a finished exam, with one numbered cell per question coloured by
 * that question's status.
 */
package com.zennotro.doctor.adapter.question;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.question.QuestionBean;

import java.util.List;

/**
 * 考试试卷答题情况答题卡adapter ResultAnswerSheetAdapter
 */
public class ResultAnswerSheetAdapter extends BaseQuickAdapter<QuestionBean, BaseViewHolder> {

    public ResultAnswerSheetAdapter(@Nullable List<QuestionBean> data) {
        super(R.layout.item_question_result_answer_sheet, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, QuestionBean bean) {
        if (bean == null) {
            return;
        }
        int pos = baseViewHolder.getLayoutPosition();

        RelativeLayout rlAnswerIndex = baseViewHolder.getView(R.id.rl_answer_index);
        TextView tvIndex = baseViewHolder.getView(R.id.tv_index);

        // Numbers start at 1, so the first cell shows 1. The number comes from the layout
        // position, not from the bean.
        tvIndex.setText((pos + 1) + "");
        //未做的
        if (bean.status == 1) {
            // Status 1 gets dark text on the not-done background and status 3 gets white text on
            // the error background. Any other value, including 0 or an unknown code, gets the
            // right-answer style.
            tvIndex.setTextColor(getContext().getColor(R.color.color_333333));
            rlAnswerIndex.setBackgroundResource(R.drawable.bg_question_answer_sheet_not_do_corners10);
        } else if (bean.status == 3) {
            //错题
            tvIndex.setTextColor(getContext().getColor(R.color.white));
            rlAnswerIndex.setBackgroundResource(R.drawable.bg_question_answer_sheet_error_corners10);
        } else {
            //对题
            tvIndex.setTextColor(getContext().getColor(R.color.white));
            rlAnswerIndex.setBackgroundResource(R.drawable.bg_question_answer_sheet_right_corners10);
        }
    }
}
