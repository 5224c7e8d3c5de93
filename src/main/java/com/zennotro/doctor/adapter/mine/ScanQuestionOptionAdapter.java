/*
 * Lists one question's answer options. Each row shows an index label from QuestionHelper.getIndex
 * for its position, next to the option text.
 */
package com.zennotro.doctor.adapter.mine;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.manage.QuestionHelper;

import java.util.List;

public class ScanQuestionOptionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ScanQuestionOptionAdapter(List<String> data) {
        super(R.layout.item_scan_data_question_option, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {

        // The label depends only on the position, so the order of the list decides which label
        // each option gets.
        int layoutPosition = holder.getLayoutPosition();

        TextView tvOption = holder.getView(R.id.tv_option);
        TextView tvOptionContent = holder.getView(R.id.tv_option_content);

        tvOption.setText(QuestionHelper.getIndex(layoutPosition));
        tvOptionContent.setText(s);

    }
}
