/*
 * Renders one numbered grid cell per answer-sheet item, numbering and highlighting by each item's
 * own pos field rather than by its place in the list. convert picks text colour and background
 * from type, canShowRightAnswer, choicePos and the item's doStatus, testing the chosen cell first
 * so it overrides any status. setChoicePos also rewrites isChoice on the items, which the path for
 * types other than 1, 2 and 3 requires alongside the pos match.
 */
package com.zennotro.doctor.adapter.question;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.question.AnswerSheetBean;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.List;

public class AnswerSheet2Adapter extends BaseQuickAdapter<AnswerSheetBean, BaseViewHolder> {

    /**
     * Types 1, 2 and 3 share one styling path; any other value takes the path that also checks
     * isChoice and status 999.
     */
    private int type;
    private int choicePos;
    private boolean canShowRightAnswer = false;

    public AnswerSheet2Adapter(List<AnswerSheetBean> data) {
        super(R.layout.item_question_answer_sheet, data);
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Sets isChoice true only on items whose pos equals choicePos and false on all the rest, then
     * redraws; choicePos 4 marks just the item with pos 4.
     */
    public void setChoicePos(int choicePos) {
        this.choicePos = choicePos;
        List<AnswerSheetBean> list = getData();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).isChoice = (choicePos == list.get(i).pos);
        }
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
        RelativeLayout rlAnswerIndex = baseViewHolder.getView(R.id.rl_answer_index);
        TextView tvAnswerIndex = baseViewHolder.getView(R.id.tv_index);
        // The label is pos plus one, so an item with pos 0 shows 1 whatever its position in the
        // list.
        tvAnswerIndex.setText("" + (item.pos + 1));

        if (type == 1 || type == 2 || type == 3) {
            // With canShowRightAnswer, doStatus 1, 2 and 3 each get their own colour pair; any
            // other status falls back to theme text on the light background.
            if (canShowRightAnswer) {
                if (choicePos == item.pos) {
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
                // Without it only doStatus 1 is told apart, with a different grey text on the same
                // background as the fallback.
                if (choicePos == item.pos) {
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
            // Here the cell needs both the pos match and isChoice; a pos match with isChoice false
            // falls through to the status checks below.
            if (choicePos == item.pos && item.isChoice) {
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
            } else if (item.doStatus == 999 && CollectionUtil.isEmpty(item.userAnswer)) {
                tvAnswerIndex.setTextColor(getContext().getColor(R.color.color_333333));
                rlAnswerIndex.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
            } else {
                tvAnswerIndex.setTextColor(getContext().getColor(R.color.color_theme));
                rlAnswerIndex.setBackgroundResource(R.drawable.bg_f7f8fa_corners30);
            }
        }
    }
}
