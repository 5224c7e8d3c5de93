/*
 * Supplies the item layout for each string in the list. convert reads the row's layout position
 * but binds nothing to the views, so each row shows only what the layout itself contains.
 */
package com.zennotro.doctor.adapter.course;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;

import java.util.List;

public class DiscussDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DiscussDetailAdapter(List<String> list) {
        super(R.layout.item_course_discuss_detail, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, String bean) {
        if(bean == null) {
            return;
        }
        int position = holder.getLayoutPosition();

    }
}
