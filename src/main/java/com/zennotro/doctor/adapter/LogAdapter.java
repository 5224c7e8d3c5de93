/*
 * Lists log strings, giving each a text colour based on its content, copying it to the clipboard
 * on tap and toggling it between 10 and 200 visible lines.
 */
package com.zennotro.doctor.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.commons.R;
import com.zennotro.doctor.util.ClipboardUtil;

import java.util.List;

public class LogAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public LogAdapter(List<String> data) {
        super(R.layout.item_log, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String content) {
        if (content == null) {
            return;
        }
        TextView tvContent = holder.getView(R.id.tv_content);
        tvContent.setText(content);
        // Strings that contain "\"flag\":0" or the request-start marker get the base_color_333333
        // colour. Every other string gets base_color_fd551d.
        if (content.contains("\"flag\":0") || content.contains("请求开始")) {
            tvContent.setTextColor(getContext().getColor(R.color.base_color_333333));
        } else {
            tvContent.setTextColor(getContext().getColor(R.color.base_color_fd551d));
        }
        tvContent.setOnClickListener(v -> new ClipboardUtil(getContext()).copy(content));
        TextView tvOpen = holder.getView(R.id.tv_open);
        tvOpen.setOnClickListener(v -> {
            // If the current max is exactly 10, it expands to 200. Any other value, including a
            // layout default other than 10, collapses to 10.
            if (tvContent.getMaxLines() == 10) {
                tvContent.setMaxLines(200);
            } else {
                tvContent.setMaxLines(10);
            }
        });
    }
}
