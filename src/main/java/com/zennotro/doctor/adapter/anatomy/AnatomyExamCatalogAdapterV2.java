/*
 * Renders a tree of AnatomyCatalogBean entries as nested lists. Each row shows the entry's
 * commodity name. When the entry has children, the row hosts a fresh instance of this same adapter
 * in its inner RecyclerView, handing down the callback, the current choiceId and the entry itself
 * as parent. The row whose id equals choiceId gets the theme background and text color. A click
 * reports the position, parent and item through onChildCallback; inside a nested adapter it also
 * moves the highlight. Set the callback and choiceId before binding, because child adapters copy
 * them only at bind time.
 */
package com.zennotro.doctor.adapter.anatomy;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.commons.impl.CatalogCallback;
import com.zennotro.doctor.entity.anatomy.AnatomyCatalogBean;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.List;

public class AnatomyExamCatalogAdapterV2 extends BaseQuickAdapter<AnatomyCatalogBean, BaseViewHolder> {
    private String choiceId;
    private CatalogCallback callback;
    private AnatomyCatalogBean parentBean;

    public AnatomyExamCatalogAdapterV2(List<AnatomyCatalogBean> data) {
        super(R.layout.item_anatomy_catalog_patent, data);
        // A list holding exactly one entry has isOpen set to true on that passed bean itself.
        if (CollectionUtil.isNotEmpty(data)) {
            if (data.size() == 1) {
                data.get(0).isOpen = true;
            }
        }
    }

    /**
     * Rebinding every row also rebuilds every child adapter with the new id, so the highlight
     * reaches all nested levels below this one.
     */
    public void setChoiceId(String choiceId) {
        this.choiceId = choiceId;
        notifyDataSetChanged();
    }

    public void setParentBean(AnatomyCatalogBean parentBean) {
        this.parentBean = parentBean;
    }

    public void setCallback(CatalogCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AnatomyCatalogBean item) {
        if (item == null) {
            return;
        }

        int layoutPosition = helper.getLayoutPosition();
        RelativeLayout rlOpen = helper.getView(R.id.rl_open);
        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setText(item.getCommodityName());
        TextView tvCount = helper.getView(R.id.tv_count);
        tvCount.setVisibility(View.GONE);
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        item.pos = layoutPosition;
        // Size, color, background and drawables are reset on each bind because a recycled row view
        // keeps the state of the item it showed before.
        tvTitle.setTextSize(14);
        tvTitle.setTextColor(getContext().getColor(R.color.color_333333));
        rlOpen.setBackgroundResource(R.drawable.bg_white_corners6);

        tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);

        recyclerView.setVisibility(View.VISIBLE);
        initChildAdapter(recyclerView, item);
        if (ZMStringUtil.isNotEmpty(item.id) && item.id.equals(choiceId)) {
            rlOpen.setBackgroundResource(R.drawable.bg_theme21_corners4);
            tvTitle.setTextColor(getContext().getColor(R.color.color_theme));
        } else {
            rlOpen.setBackgroundResource(R.drawable.bg_white_corners6);
            tvTitle.setTextColor(getContext().getColor(R.color.color_333333));
        }
        // The listener uses the layoutPosition captured at this bind. With a parentBean set, the
        // click moves the highlight in this adapter only; other branches keep their old choiceId
        // until an ancestor rebinds. Without setParentBean, the callback receives a null parent.
        rlOpen.setOnClickListener(v -> {
            if (callback != null) {
                if (parentBean != null) {
                    setChoiceId(item.id);
                    notifyDataSetChanged();
                }
                callback.onChildCallback(layoutPosition, parentBean, item);
            }
        });
    }

    private void initChildAdapter(RecyclerView recyclerView, AnatomyCatalogBean item) {
        if (CollectionUtil.isNotEmpty(item.children)) {
            AnatomyExamCatalogAdapterV2 adapter = new AnatomyExamCatalogAdapterV2(item.children);
            adapter.setCallback(callback);
            adapter.setChoiceId(choiceId);
            adapter.setParentBean(item);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
        } else {
            // Clearing the adapter stops a recycled row from showing the previous item's children.
            recyclerView.setAdapter(null);
        }
    }
}
