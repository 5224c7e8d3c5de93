/*
 * Shows each string in the list as an image, loading it with Glide into the row's iv_img view.
 */
package com.zennotro.doctor.adapter.common;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;

import java.util.List;

public class PicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PicAdapter(List<String> data) {
        super(R.layout.item_pic, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        // A null entry returns before loading, so a recycled row keeps the image it showed
        // earlier.
        if (item == null) {
            return;
        }
        ImageView ivImg = helper.getView(R.id.iv_img);
        Glide.with(getContext()).load(item).into(ivImg);
    }
}
