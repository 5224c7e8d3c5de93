/*
 * Shows a list of strings as numbered error item rows. Each row's number comes from its position,
 * and the string fills the name text view.
 */
package com.zennotro.doctor.adapter.teacher;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;

import java.util.List;

/**
 * Describe: 教师端 试题错误项 适配器
 */
public class TeacherQuestionErrorAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TeacherQuestionErrorAdapter(List<String> list) {
        super(R.layout.item_teacher_question_error, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (item == null) {
            return;
        }
        int position = helper.getLayoutPosition();

        TextView tvNo = (TextView) helper.getView(R.id.tv_no);
        // Layout position 0 shows 1. Prefixing "" turns the int into a String, so setText treats
        // it as text and not as a resource id.
        tvNo.setText("" + (position + 1));

        TextView tvName = (TextView) helper.getView(R.id.tv_name);
        tvName.setText(item);

    }
}
