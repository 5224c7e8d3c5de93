/*
 * Shows the exam catalog as an expandable tree in which rows below the top level can be picked.
 * Top-level rows show an arrow drawn inside the title, open or close their nested list on tap and
 * report onParentCallback when opening. Deeper rows are highlighted when their id matches choiceId
 * and report onChildCallback with their parent bean on tap. Each row with children gets a nested
 * RecyclerView and a new adapter of this class, which inherits the callback and selected id and
 * takes the row as its parent. Expansion lives in the beans' isOpen flag.
 */
package com.zennotro.doctor.adapter.anatomy;

import android.view.View;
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
 * 解剖学 考试 的 目录
 */
public class AnatomyExamCatalogAdapter extends BaseQuickAdapter<AnatomyCatalogBean, BaseViewHolder> {

    private CatalogCallback callback;
    private boolean isTopLevel;//是否是顶层
    private String choiceId;
    private AnatomyCatalogBean parentBean;

    public void setChoiceId(String choiceId) {
        this.choiceId = choiceId;
        notifyDataSetChanged();
    }

    /**
     * 填充数据 的 bean
     */
    public void setParentBean(AnatomyCatalogBean parentBean) {
        this.parentBean = parentBean;
    }

    public void setTopLevel(boolean topLevel) {
        isTopLevel = topLevel;
    }

    public void setCallback(CatalogCallback callback) {
        this.callback = callback;
    }

    public AnatomyExamCatalogAdapter(List<AnatomyCatalogBean> mData) {
        super(R.layout.item_anatomy_catalog_patent, mData);

        // Nested lists pass through here too, so a lone child entry also starts open, though only
        // top-level rows read the flag.
        if (CollectionUtil.isNotEmpty(mData) && mData.size() == 1) {
            // 如果顶层只有一条数据,默认打开
            AnatomyCatalogBean bean = mData.get(0);
            bean.isOpen = true;
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, AnatomyCatalogBean bean) {
        if (bean == null) {
            return;
        }
        int pos = holder.getLayoutPosition();

        RelativeLayout open = holder.getView(R.id.rl_open);

        TextView title = holder.getView(R.id.tv_title);
        title.setText(bean.getCommodityName());

        TextView count = holder.getView(R.id.tv_count);
        // Counts are never shown in this catalog.
        count.setVisibility(View.GONE);

        RecyclerView recyclerView = holder.getView(R.id.recyclerView);

        if (isTopLevel) {
            // Writes the row's position onto the bean; only top-level rows record it.
            bean.pos = pos;
            title.setTextSize(14);
            title.getPaint().setFakeBoldText(true);
            title.setTextColor(getContext().getColor(R.color.color_333333));
            open.setBackgroundResource(R.drawable.bg_white_corners6);

            if (bean.isOpen) {
                // The arrow is a start drawable of the title, not a separate view.
                title.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.base_icon_arrow_anatomy_catalog, 0, 0, 0);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                title.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.base_icon_arrow_anatomy_catalog_right, 0, 0, 0);
                recyclerView.setVisibility(View.GONE);
            }

            // Closing is silent; only opening calls onParentCallback.
            open.setOnClickListener(v -> {
                if (bean.isOpen) {
                    bean.isOpen = false;
                    title.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.base_icon_arrow_anatomy_catalog_right, 0, 0, 0);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    bean.isOpen = true;
                    title.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.base_icon_arrow_anatomy_catalog, 0, 0, 0);
                    recyclerView.setVisibility(View.VISIBLE);
                    if (callback != null) {
                        callback.onParentCallback(pos, bean);
                    }
                }
            });
        } else {
            title.setTextSize(12);
            title.getPaint().setFakeBoldText(false);

            // Clears the start drawable so child rows show no arrow.
            title.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
            if (ZMStringUtil.isNotEmpty(bean.id) && bean.id.equals(choiceId)) {
                open.setBackgroundResource(R.drawable.bg_theme21_corners4);
                title.setTextColor(getContext().getColor(R.color.color_theme));
            } else {
                open.setBackgroundResource(R.drawable.bg_white_corners6);
                title.setTextColor(getContext().getColor(R.color.color_333333));
            }

            // With a parent set, the tap first highlights this row among its siblings in this
            // nested adapter, then runs the callback. Other nested lists keep their old choiceId
            // until they are rebuilt. Nothing happens when no callback is set.
            open.setOnClickListener(v -> {
                if (callback != null) {
                    if (parentBean != null) {
                        setChoiceId(bean.id);
                        notifyDataSetChanged();
                    }
                    callback.onChildCallback(pos, parentBean, bean);
                }
            });
        }

        initChildAdapter(recyclerView, bean);
    }

    /**
     * The nested adapter gets the current choiceId, so a rebuilt list keeps the highlight; a row
     * without children clears any list left on a recycled holder.
     */
    private void initChildAdapter(RecyclerView recyclerView, AnatomyCatalogBean bean) {
        if (CollectionUtil.isNotEmpty(bean.children)) {
            AnatomyExamCatalogAdapter adapter = new AnatomyExamCatalogAdapter(bean.children);
            adapter.setCallback(callback);
            adapter.setTopLevel(false);
            adapter.setChoiceId(choiceId);
            adapter.setParentBean(bean);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setAdapter(null);
        }
    }
}
