/*
 * Multi-select class list: each row shows a class name, with its checkbox icon and name color
 * taken from a map keyed by row position. setCheckStatus updates the map and redraws the list.
 * isCheck reads one entry, treating a missing one as unchecked. getMap hands callers the map
 * itself.
 */
package com.zennotro.doctor.adapter.teacher;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 教师 通知管理  选择班级页面 adapter
 */
public class TeacherNoticeChoiceClassAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private final Map<Integer, Boolean> map = new HashMap<>();

    public TeacherNoticeChoiceClassAdapter(List<String> data) {
        super(R.layout.item_teacher_notice_choice_class, data);
    }

    public void setCheckStatus(int position, boolean status) {
        map.put(position, status);
        notifyDataSetChanged();
    }

    public boolean isCheck(int position) {
        Boolean b = map.get(position);
        return b != null && b;
    }

    /**
     * Returns the adapter's own map, not a copy. Caller edits change what convert draws on the
     * next refresh, and entries may be false as well as true.
     */
    public Map<Integer, Boolean> getMap() {
        return map;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (item == null) {
            return;
        }
        int position = helper.getLayoutPosition();
        ImageView ivChoice = helper.getView(R.id.iv_check);
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item);
        Boolean b = map.get(position);
        // Checked rows get both the checked icon and the theme color; anything else resets both,
        // so a recycled row never keeps a previous highlight.
        if (b != null && b) {
            ivChoice.setImageResource(R.mipmap.icon_check2);
            tvName.setTextColor(getContext().getColor(R.color.color_theme));
        } else {
            ivChoice.setImageResource(R.mipmap.icon_check1);
            tvName.setTextColor(getContext().getColor(R.color.color_333333));
        }
    }
}
