/*
 * Shows collected items grouped under system catalogs as a tree in which rows start expanded. Each
 * row binds an AnatomyCatalogBean and, when it has children, fills its nested RecyclerView with
 * another adapter of this class. That adapter gets the callback, is marked not top level and takes
 * the current bean as its parent. Top-level rows carry an arrow that toggles the nested list and
 * reports onParentCallback when opening. A tap on a row body reports onJump2Collect with the
 * parent bean and the row. Expansion state lives on each bean's isOpen.
 */
package com.zennotro.doctor.adapter.anatomy;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

/**
 * 解剖学目录 个人收藏目录(系统目录)
 */
public class AnatomyCollectSystemCatalogAdapter extends BaseQuickAdapter<AnatomyCatalogBean, BaseViewHolder> {

    private CatalogCallback callback;
    private boolean isTopLevel;//是否是顶层
    private String choiceId;
    /**
     * Row that owns this nested list; stays null unless set, and is the first argument to
     * onJump2Collect.
     */
    private AnatomyCatalogBean parentBean;

    /**
     * 填充数据 的 bean
     */
    public void setParentBean(AnatomyCatalogBean parentBean) {
        this.parentBean = parentBean;
    }

    /**
     * 是否顶层
     */
    public void setTopLevel(boolean topLevel) {
        isTopLevel = topLevel;
    }

    public void setCallback(CatalogCallback callback) {
        this.callback = callback;
    }

    /**
     * Unlike the other catalog adapters, this setter does not refresh; the new id shows on the
     * next bind.
     */
    public void setChoiceId(String choiceId) {
        this.choiceId = choiceId;
    }

    public AnatomyCollectSystemCatalogAdapter(List<AnatomyCatalogBean> mData) {
        super(R.layout.item_anatomy_collect_system_catalog, mData);

        // 系统目录默认展开
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).isOpen =  true;
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, AnatomyCatalogBean bean) {
        if (bean == null) {
            return;
        }
        int pos = holder.getLayoutPosition();

        RelativeLayout open = holder.getView(R.id.rl_open);
        ImageView arrow = holder.getView(R.id.iv_arrow);
        TextView title = holder.getView(R.id.tv_title);
        TextView count = holder.getView(R.id.tv_count);
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);

        title.setText(bean.getCommodityName());
        count.setText(bean.getCollectCount());
        count.setVisibility(View.VISIBLE);
        // A row counts as selected when its id is non-empty and equals choiceId; it gets the
        // themed background and title colour.
        if (ZMStringUtil.isNotEmpty(bean.id) && bean.id.equals(choiceId)) {
            open.setBackgroundResource(R.drawable.bg_theme21_corners4);
            title.setTextColor(getContext().getColor(R.color.color_theme));
        } else {
            open.setBackgroundResource(R.drawable.bg_white_corners6);
            title.setTextColor(getContext().getColor(R.color.color_333333));
        }

        if (isTopLevel) {
            title.setTextSize(14);
            title.getPaint().setFakeBoldText(true);
            // Top-level titles stay dark even when selected, so only the background shows the
            // selection.
            title.setTextColor(getContext().getColor(R.color.color_333333));

            arrow.setVisibility(View.VISIBLE);
            if (bean.isOpen) {
                arrow.setImageResource(R.mipmap.base_icon_arrow_anatomy_catalog);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                arrow.setImageResource(R.mipmap.base_icon_arrow_anatomy_catalog_right);
                recyclerView.setVisibility(View.GONE);
            }
            // Only the arrow toggles; opening notifies the caller, closing is silent.
            arrow.setOnClickListener(v -> {
                if (bean.isOpen) {
                    bean.isOpen = false;
                    arrow.setImageResource(R.mipmap.base_icon_arrow_anatomy_catalog_right);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    bean.isOpen = true;
                    recyclerView.setVisibility(View.VISIBLE);
                    arrow.setImageResource(R.mipmap.base_icon_arrow_anatomy_catalog);
                    if (callback != null) {
                        callback.onParentCallback(pos, bean);
                    }
                }
            });
            // The row body navigates instead of toggling.
            open.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onJump2Collect(parentBean, bean);
                }
            });
        } else {
            title.setTextSize(12);
            title.getPaint().setFakeBoldText(false);

            // Child rows have no arrow and no expand action; a tap on them also navigates.
            arrow.setVisibility(View.GONE);
            open.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onJump2Collect(parentBean, bean);
                }
            });
        }

        initChildAdapter(recyclerView, bean);
    }

    private void initChildAdapter(RecyclerView recyclerView, AnatomyCatalogBean bean) {
        // Nested adapters get the callback and parent but not the top-level flag; a bean without
        // children clears any nested list a recycled holder still has.
        if (CollectionUtil.isNotEmpty(bean.children)) {
            AnatomyCollectSystemCatalogAdapter adapter = new AnatomyCollectSystemCatalogAdapter(bean.children);
            adapter.setCallback(callback);
            adapter.setTopLevel(false);
            adapter.setParentBean(bean);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setAdapter(null);
        }
    }
}
