/*
 * Shows tag chips with a single highlighted one, chosen by tag id; setId changes the choice and
 * rebinds all rows.
 */
package com.zennotro.doctor.adapter.common;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.common.TagBean;

import java.util.List;

public class TagParentAdapter extends BaseQuickAdapter<TagBean, BaseViewHolder> {
    private int id = -1;

    public TagParentAdapter(List<TagBean> data) {
        super(R.layout.item_choice_tag_child, data);
    }

    public void setId(int id) {
        this.id = id;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TagBean item) {
        if (item == null) {
            return;
        }
        int layoutPosition = helper.getLayoutPosition();

        TextView tvTagChild = helper.getView(R.id.tv_tag_child);
        tvTagChild.setText(item.name);

        // With id at its default of -1, the first row is highlighted; after setId(7), only rows
        // whose tag id is 7 are highlighted. A tag whose own id is -1 also matches while id is -1,
        // and an id that no tag has leaves no row highlighted.
        if ((id == -1 && layoutPosition == 0)
                || (item.id == id)
        ) {
            tvTagChild.setBackgroundResource(R.drawable.bg_theme_stroke_theme21_solid_corners30);
            tvTagChild.setTextColor(getContext().getColor(R.color.color_theme));
        } else {
            tvTagChild.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
            tvTagChild.setTextColor(getContext().getColor(R.color.color_333333));
        }
    }
}
