/*
 * Shows tag chips and tracks which ones are selected in a map from tag id to Boolean. isChoiceMap
 * toggles one id and rebinds, and convert styles each chip from the map. getIsChoiceMap returns
 * the live map, which lets an owner restore or read the selection.
 */
package com.zennotro.doctor.adapter.common;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.common.TagBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagAdapter extends BaseQuickAdapter<TagBean, BaseViewHolder> {
    private final Map<Integer, Boolean> isChoiceMap = new HashMap<>();

    public TagAdapter(List<TagBean> data) {
        super(R.layout.item_choice_tag_child, data);
    }

    /**
     * An absent or false entry becomes true and a true one becomes false. The entry stays in the
     * map, so tapping id 5 twice leaves 5 mapped to false.
     */
    public void isChoiceMap(int id) {
        Boolean isChoice = isChoiceMap.get(id);
        if (isChoice != null && isChoice) {
            isChoiceMap.put(id, false);
        } else {
            isChoiceMap.put(id, true);
        }
        notifyDataSetChanged();
    }

    public Map<Integer, Boolean> getIsChoiceMap() {
        return isChoiceMap;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TagBean item) {
        if (item == null) {
            return;
        }


        TextView tvTagChild = helper.getView(R.id.tv_tag_child);
        tvTagChild.setText(item.name);

        Boolean isChoice = isChoiceMap.get(item.id);
        if (isChoice != null && isChoice) {
            tvTagChild.setBackgroundResource(R.drawable.bg_theme_stroke_theme21_solid_corners30);
            tvTagChild.setTextColor(getContext().getColor(R.color.color_theme));
        } else {
            tvTagChild.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
            tvTagChild.setTextColor(getContext().getColor(R.color.color_333333));
        }
    }
}
