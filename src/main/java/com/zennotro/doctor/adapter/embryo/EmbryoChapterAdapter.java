/*
 * Renders a catalog tree as nested lists. Each row shows a node's name and holds its own
 * RecyclerView, and every bind sets a new EmbryoChapterAdapter of the node's children into it.
 * Only an adapter marked top level styles its rows with larger bold text and an expand arrow. The
 * isOpen flag stored on each CatalogTreeBean decides whether a row's child list is shown, so
 * expansion survives rebinding and scrolling.
 */
package com.zennotro.doctor.adapter.embryo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.common.CatalogTreeBean;

import java.util.List;

public class EmbryoChapterAdapter extends BaseQuickAdapter<CatalogTreeBean, BaseViewHolder> {
    /**
     * False unless setTopLevel(true) is called; the child adapters built in initChildAdapter set
     * it to false explicitly.
     */
    private boolean isTopLevel;

    public EmbryoChapterAdapter(List<CatalogTreeBean> list) {
        super(R.layout.item_embryo_chapter, list);
    }

    public void setTopLevel(boolean topLevel) {
        isTopLevel = topLevel;
    }

    @Override
    protected void convert(BaseViewHolder helper, CatalogTreeBean bean) {
        if (bean == null) {
            return;
        }
        TextView tv_name = helper.getView(R.id.tv_name);
        ImageView iv_arrow = helper.getView(R.id.iv_arrow);

        tv_name.setText(bean.name);

        // Nested rows hide the arrow, so their child list shows only when their isOpen is already
        // true.
        if (isTopLevel) {
            tv_name.setTextSize(14);
            tv_name.getPaint().setFakeBoldText(true);
            tv_name.setTextColor(getContext().getColor(R.color.color_333333));
            iv_arrow.setVisibility(View.VISIBLE);
        } else {
            tv_name.setTextSize(13);
            tv_name.getPaint().setFakeBoldText(false);
            tv_name.setTextColor(getContext().getColor(R.color.color_333333));
            iv_arrow.setVisibility(View.GONE);
        }


        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        if (bean.isOpen) {
            recyclerView.setVisibility(View.VISIBLE);
            iv_arrow.setImageResource(R.mipmap.icon_arrow_gray_up2);
        } else {
            recyclerView.setVisibility(View.GONE);
            iv_arrow.setImageResource(R.mipmap.icon_arrow_gray_down2);
        }

        // The click flips isOpen on the bean itself and updates the two views directly, without
        // notifying the adapter. The next bind reads the same flag, so the chosen state is kept.
        iv_arrow.setOnClickListener(view -> {
            if (bean.isOpen) {
                bean.isOpen = false;
                recyclerView.setVisibility(View.GONE);
                iv_arrow.setImageResource(R.mipmap.icon_arrow_gray_down2);
            } else {
                bean.isOpen = true;
                recyclerView.setVisibility(View.VISIBLE);
                iv_arrow.setImageResource(R.mipmap.icon_arrow_gray_up2);
            }
        });
        initChildAdapter(recyclerView, bean.children);
    }


    /**
     * Each bind creates a fresh adapter and layout manager for the children, so every deeper level
     * is drawn by this same convert with isTopLevel false.
     */
    private void initChildAdapter(RecyclerView recyclerView, List<CatalogTreeBean> list) {
        EmbryoChapterAdapter adapter = new EmbryoChapterAdapter(list);
        adapter.setTopLevel(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

}
