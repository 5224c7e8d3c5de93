/*
 * Shows a list of plain strings as rows in the offline class test item layout, one string per row,
 * written into the row's time text view.
 */
package com.zennotro.doctor.adapter.teacher;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;

import java.util.List;

/**
 * Describe: 教师端 线下课程 适配器
 */
public class TeacherOfflineClassTestAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TeacherOfflineClassTestAdapter(List<String> list) {
        super(R.layout.item_teacher_offline_class_test, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // A null entry skips binding, so none of that row's views are touched.
        if (item == null) {
            return;
        }
        TextView title = (TextView) helper.getView(R.id.tv_time);
        title.setText(item);

    }
}
