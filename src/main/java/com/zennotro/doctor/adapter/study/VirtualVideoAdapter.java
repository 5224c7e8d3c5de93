/*
 * Shows a plain list of strings: each non-null item is written into the tv_name view of the item
 * layout, and a null item leaves its row as it was.
 */
package com.zennotro.doctor.adapter.study;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class VirtualVideoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public VirtualVideoAdapter(@Nullable List<String> data) {
        super(R.layout.item_study_virtual_video, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, String item) {
        if (item == null){
            return;
        }

        helper.setText(R.id.tv_name,item);
    }
}
