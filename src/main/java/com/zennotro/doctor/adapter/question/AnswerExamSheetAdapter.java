/*
 * Lays out an exam answer sheet as a list of question groups, each row a header plus a 7-column
 * grid of numbered cells drawn by its own AnswerSheet2Adapter. The type, choicePos and
 * canShowRightAnswer set here are copied into each child adapter when its row is bound, so changes
 * take effect on the next bind. Tapping a cell clears isChoice across every group, marks the
 * tapped item and hands it to the callback.
 */
package com.zennotro.doctor.adapter.question;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.question.AnswerExamSheetBean;
import com.zennotro.doctor.entity.question.AnswerSheetBean;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.List;

public class AnswerExamSheetAdapter extends BaseQuickAdapter<AnswerExamSheetBean, BaseViewHolder> {

    private int type;
    private int choicePos;
    private boolean canShowRightAnswer = false;

    private Callback callback;

    public AnswerExamSheetAdapter(List<AnswerExamSheetBean> data) {
        super(R.layout.item_question_answer_exam_sheet, data);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setChoicePos(int choicePos) {
        this.choicePos = choicePos;
    }

    public void setCanShowRightAnswer(boolean canShowRightAnswer) {
        this.canShowRightAnswer = canShowRightAnswer;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AnswerExamSheetBean bean) {
        if (bean == null) {
            return;
        }
        int pos = baseViewHolder.getLayoutPosition();
        // The divider above a group is hidden for the first row only.
        baseViewHolder.getView(R.id.view).setVisibility(pos == 0 ? View.GONE : View.VISIBLE);

        TextView tvQuestionType = baseViewHolder.getView(R.id.tv_question_type);
        // Header is the one-based row number, alias, item count and score, with totalScore divided
        // by 100.0; row 0 with 5 items and totalScore 250 reads 1.<alias>(5道，共2.5分).
        tvQuestionType.setText((pos + 1) + "." + bean.getAliasName() + "(" + bean.sheetBean.size() + "道，共" + bean.getTotalScore() / 100.0 + "分)");
        RecyclerView recyclerView = baseViewHolder.getView(R.id.recyclerView);
        initChildAdapter(bean, recyclerView);
    }

    private void initChildAdapter(AnswerExamSheetBean bean, RecyclerView recyclerView) {
        // A new child adapter is created on every bind, so the grid always takes the current field
        // values from this adapter.
        AnswerSheet2Adapter adapter = new AnswerSheet2Adapter(bean.sheetBean);
        adapter.setType(type);
        adapter.setChoicePos(choicePos);
        adapter.setCanShowRightAnswer(canShowRightAnswer);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 7));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Clears isChoice on every item in every group and redraws the whole outer list before
            // the tapped item is looked up; the marking below happens only when a callback is set.
            initSheetData();
            AnswerSheetBean item = adapter.getData().get(position);
            if (callback != null) {
                item.isChoice = true;
                // The child's setChoicePos also rewrites isChoice for its own items by comparing
                // each pos with the tapped one.
                adapter.setChoicePos(item.pos);
                callback.onChoicePos(item);
            }
        });
    }

    private void initSheetData() {
        List<AnswerExamSheetBean> list = getData();
        for (int i = 0; i < list.size(); i++) {
            if (CollectionUtil.isNotEmpty(list.get(i).sheetBean)) {
                for (int i1 = 0; i1 < list.get(i).sheetBean.size(); i1++) {
                    list.get(i).sheetBean.get(i1).isChoice = false;
                }
            }
        }
        notifyDataSetChanged();
    }

    public interface Callback {
        void onChoicePos(AnswerSheetBean item);
    }


}
