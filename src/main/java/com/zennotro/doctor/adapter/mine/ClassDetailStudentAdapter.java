/*
 * Shows a plain list of strings, one per item_class_detail_student row, by setting each string as
 * the row's name text.
 */
package com.zennotro.doctor.adapter.mine;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;

import java.util.List;

public class ClassDetailStudentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ClassDetailStudentAdapter(List<String> data) {
        super(R.layout.item_class_detail_student, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String data) {
        // A null entry returns before setText, so the row's TextView is left as it already was.
        if (data == null) {
            return;
        }
        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setText(data);
    }
}
