/*
 * Renders one numbered grid cell per answer-sheet item, numbering and highlighting by adapter
 * position rather than by any field on the item. convert chooses text colour and background from
 * type, canShowRightAnswer, choicePos and doStatus, testing the chosen cell first so it overrides
 * any status. setChoicePos only stores the position and redraws; the items themselves are left
 * unchanged.
 */
package com.zennotro.doctor.adapter.question;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.question.AnswerSheetBean;

import java.util.List;

public class AnswerSheetAdapter extends BaseQuickAdapter<AnswerSheetBean, BaseViewHolder> {

    /**
     * Types 1, 2, 3, 888 and 19 share the path that depends on canShowRightAnswer; any other value
     * uses the status-only path.
     */
    private int type;
    /**
     * Compared with the zero-based layout position, so choicePos 0 highlights the cell labelled 1.
     */
    private int choicePos;
    private boolean canShowRightAnswer = false;

    public AnswerSheetAdapter(List<AnswerSheetBean> data) {
        super(R.layout.item_question_answer_sheet, data);
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Redraws every cell because both the previously chosen and the newly chosen cell need
     * restyling.
     */
    public void setChoicePos(int choicePos) {
        this.choicePos = choicePos;
        notifyDataSetChanged();
    }

    public void setCanShowRightAnswer(boolean canShowRightAnswer) {
        this.canShowRightAnswer = canShowRightAnswer;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AnswerSheetBean item) {
        if (item == null) {
            return;
        }
        // Layout position drives both the label and the choicePos match, so cells follow the order
        // of the data list.
        int pos = baseViewHolder.getLayoutPosition();
        RelativeLayout rlAnswerIndex = baseViewHolder.getView(R.id.rl_answer_index);
        TextView tvAnswerIndex = baseViewHolder.getView(R.id.tv_index);
        tvAnswerIndex.setText("" + (pos + 1));

        if (type == 1 || type == 2 || type == 3 || type == 888 || type == 19) {
            // With canShowRightAnswer, doStatus 1, 2 and 3 each get their own text colour and
            // background; other statuses use theme text on the light background.
            if (canShowRightAnswer) {
                if (choicePos == pos) {
                    tvAnswerIndex.setTextColor(getContext().getColor(R.color.white));
                    rlAnswerIndex.setBackgroundResource(R.drawable.bg_theme_corners100);
                } else if (item.doStatus == 1) {
                    tvAnswerIndex.setTextColor(getContext().getColor(R.color.color_333333));
                    rlAnswerIndex.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
                } else if (item.doStatus == 2) {
                    tvAnswerIndex.setTextColor(getContext().getColor(R.color.color_00cc7d));
                    rlAnswerIndex.setBackgroundResource(R.drawable.bg_00cc7d21_corners50);
                } else if (item.doStatus == 3) {
                    tvAnswerIndex.setTextColor(getContext().getColor(R.color.color_fd551d));
                    rlAnswerIndex.setBackgroundResource(R.drawable.bg_fd551d21_corners50);
                } else {
                    tvAnswerIndex.setTextColor(getContext().getColor(R.color.color_theme));
                    rlAnswerIndex.setBackgroundResource(R.drawable.bg_f7f8fa_corners30);
                }
            } else {
                // Without it only doStatus 1 differs from the fallback, and only in its text
                // colour.
                if (choicePos == pos) {
                    tvAnswerIndex.setTextColor(getContext().getColor(R.color.white));
                    rlAnswerIndex.setBackgroundResource(R.drawable.bg_theme_corners100);
                } else if (item.doStatus == 1) {
                    tvAnswerIndex.setTextColor(getContext().getColor(R.color.color_3d3d3d));
                    rlAnswerIndex.setBackgroundResource(R.drawable.bg_f7f8fa_corners30);
                } else {
                    tvAnswerIndex.setTextColor(getContext().getColor(R.color.color_theme));
                    rlAnswerIndex.setBackgroundResource(R.drawable.bg_f7f8fa_corners30);
                }
            }
        } else {
            // Other types are styled the same way as the canShowRightAnswer branch above, whatever
            // that flag holds.
            if (choicePos == pos) {
                tvAnswerIndex.setTextColor(getContext().getColor(R.color.white));
                rlAnswerIndex.setBackgroundResource(R.drawable.bg_theme_corners100);
            } else if (item.doStatus == 1) {
                tvAnswerIndex.setTextColor(getContext().getColor(R.color.color_333333));
                rlAnswerIndex.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
            } else if (item.doStatus == 2) {
                tvAnswerIndex.setTextColor(getContext().getColor(R.color.color_00cc7d));
                rlAnswerIndex.setBackgroundResource(R.drawable.bg_00cc7d21_corners50);
            } else if (item.doStatus == 3) {
                tvAnswerIndex.setTextColor(getContext().getColor(R.color.color_fd551d));
                rlAnswerIndex.setBackgroundResource(R.drawable.bg_fd551d21_corners50);
            } else {
                tvAnswerIndex.setTextColor(getContext().getColor(R.color.color_theme));
                rlAnswerIndex.setBackgroundResource(R.drawable.bg_f7f8fa_corners30);
            }
        }
    }
}
