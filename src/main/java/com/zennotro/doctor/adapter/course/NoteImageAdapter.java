/*
 * Shows one image per string in the list by handing each string and the row's ImageView to
 * GlideUtil.loadImage. A null entry leaves the row as it was last bound.
 */
package com.zennotro.doctor.adapter.course;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.util.GlideUtil;

import java.util.List;

public class NoteImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public NoteImageAdapter(List<String> list) {
        super(R.layout.item_img_note, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, String bean) {
        if(bean == null) {
            return;
        }

        ImageView ivImg = (ImageView) holder.getView(R.id.iv_img);
        GlideUtil.loadImage(getContext(), bean, ivImg);
    }
}
