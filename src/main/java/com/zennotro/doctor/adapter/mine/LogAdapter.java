/*
 * Shows log strings in item_log rows. Tapping the content passes it to ClipboardUtil to copy. The
 * open button toggles the content between a 10-line and a 100-line limit.
 */
package com.zennotro.doctor.adapter.mine;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.util.ClipboardUtil;

import java.util.List;

public class LogAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public LogAdapter(List<String> data) {
        super(R.layout.item_log, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String data) {
        if (data == null) {
            return;
        }
        TextView tvContent = holder.getView(R.id.tv_content);
        tvContent.setText(data);
        // A new ClipboardUtil is built on each tap, from the adapter's context and this row's
        // content view.
        tvContent.setOnClickListener(v -> new ClipboardUtil(getContext(), tvContent).init("已复制"));
        TextView tvOpen = holder.getView(R.id.tv_open);
        tvOpen.setOnClickListener(v -> {
            // Only a limit of exactly 10 expands to 100. Any other value, including a different
            // initial limit from the layout, collapses to 10 on the first tap.
            if (tvContent.getMaxLines() == 10) {
                tvContent.setMaxLines(100);
            } else {
                tvContent.setMaxLines(10);
            }
        });
    }
}
