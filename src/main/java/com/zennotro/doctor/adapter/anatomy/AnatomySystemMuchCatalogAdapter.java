/*
 * Renders a catalog tree with expandable top-level rows. Each row hosts a nested instance of this
 * adapter for its children, which inherits the callback, the choiceId and the row's bean as
 * parent. Top-level rows show bold 14sp titles with an arrow chosen by isOpen. Clicking one
 * toggles its children and calls onParentCallback when it opens. Deeper rows show plain 12sp
 * titles and, on click, take the highlight and call onChildCallback. isTopLevel defaults to false,
 * so the root adapter needs setTopLevel(true) before binding to get expandable rows.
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

public class AnatomySystemMuchCatalogAdapter extends BaseQuickAdapter<AnatomyCatalogBean, BaseViewHolder> {
    private CatalogCallback callback;
    private boolean isTopLevel;
    private AnatomyCatalogBean parentBean;
    private String choiceId;

    public AnatomySystemMuchCatalogAdapter(List<AnatomyCatalogBean> data) {
        super(R.layout.item_anatomy_catalog_patent, data);
        if (CollectionUtil.isNotEmpty(data)) {
            // A one-entry list starts expanded by setting isOpen on that bean, so at top level its
            // children show on the first bind.
            if (data.size() == 1) {
                data.get(0).isOpen = true;
            }
        }
    }

    public void setParentBean(AnatomyCatalogBean parentBean) {
        this.parentBean = parentBean;
    }

    public void setTopLevel(boolean topLevel) {
        isTopLevel = topLevel;
    }

    public void setCallback(CatalogCallback callback) {
        this.callback = callback;
    }

    public void setChoiceId(String choiceId) {
        this.choiceId = choiceId;
        notifyDataSetChanged();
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

        // Selection styling runs before the level branch, so a top-level row can get the themed
        // background, but its text color is then reset to dark gray below.
        if (ZMStringUtil.isNotEmpty(item.id) && item.id.equals(choiceId)) {
            rlOpen.setBackgroundResource(R.drawable.base_bg_theme21_corners4);
            tvTitle.setTextColor(getContext().getColor(R.color.base_color_theme));
        } else {
            rlOpen.setBackgroundResource(R.drawable.base_bg_white_corners6);
            tvTitle.setTextColor(getContext().getColor(R.color.base_color_333333));
        }

        if (isTopLevel) {
            tvTitle.setTextSize(14);
            tvTitle.getPaint().setFakeBoldText(true);
            tvTitle.setTextColor(getContext().getColor(R.color.base_color_333333));
            if (item.isOpen) {
                tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.base_icon_arrow_anatomy_catalog, 0, 0, 0);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.base_icon_arrow_anatomy_catalog_right, 0, 0, 0);
                recyclerView.setVisibility(View.GONE);
            }
            // The toggle flips isOpen and the child list's visibility directly, without rebinding,
            // so the arrow drawable set above changes only on the row's next bind. Closing never
            // calls the callback; opening passes the position captured at this bind.
            rlOpen.setOnClickListener(v -> {
                if (item.isOpen) {
                    item.isOpen = false;
                    recyclerView.setVisibility(View.GONE);
                } else {
                    item.isOpen = true;
                    recyclerView.setVisibility(View.VISIBLE);
                    if (callback != null) {
                        callback.onParentCallback(layoutPosition, item);
                    }
                }
            });
        } else {
            tvTitle.setTextSize(12);
            tvTitle.getPaint().setFakeBoldText(false);
            tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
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

        // This runs on every bind, so a collapsed row still builds its child adapter while its
        // list stays hidden.
        initChildAdapter(recyclerView, item);
    }

    /**
     * For null or empty children, the RecyclerView's adapter is cleared.
     */
    private void initChildAdapter(RecyclerView recyclerView, AnatomyCatalogBean item) {
        if (CollectionUtil.isNotEmpty(item.children)) {
            AnatomySystemMuchCatalogAdapter adapter = new AnatomySystemMuchCatalogAdapter(item.children);
            adapter.setCallback(callback);
            // Every level below the root is built with isTopLevel false, so only the root list
            // shows arrows and expands.
            adapter.setTopLevel(false);
            adapter.setChoiceId(choiceId);
            adapter.setParentBean(item);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setAdapter(null);
        }
    }
}
