/*
 * Binds a list of virtual product items to rows showing a cover image, name and optional
 * description. A non-empty description is clickable and opens VirtualVideoInfoDialog with the full
 * text.
 */
package com.zennotro.doctor.adapter.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.home.VirtualProBean;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.goods.VirtualVideoInfoDialog;

import java.util.List;

public class VirtualProAdapter extends BaseQuickAdapter<VirtualProBean, BaseViewHolder> {

    public VirtualProAdapter(List<VirtualProBean> data) {
        super(R.layout.item_goods_virtual_pro, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VirtualProBean bean) {
        if (bean == null) {
            return;
        }
        ImageView ivCover = holder.getView(R.id.iv_cover);
        GlideUtil.loadImage(getContext(), bean.cover, ivCover);

        holder.setText(R.id.tv_name, bean.name);

        TextView tvIntroduce = holder.getView(R.id.tv_introduce);
        // Visibility is set in both branches so a recycled row never keeps another item's
        // description.
        if (ZMStringUtil.isEmpty(bean.description)) {
            tvIntroduce.setVisibility(View.GONE);
        } else {
            tvIntroduce.setText(bean.description);
            tvIntroduce.setVisibility(View.VISIBLE);
            // The lambda captures this bind's bean, and each bind replaces the listener, so the
            // dialog always shows the description of the item currently in the row.
            tvIntroduce.setOnClickListener(v -> {
                VirtualVideoInfoDialog dialog = new VirtualVideoInfoDialog(getContext());
                dialog.initData(bean.description);
                dialog.show();
            });
        }
    }
}
