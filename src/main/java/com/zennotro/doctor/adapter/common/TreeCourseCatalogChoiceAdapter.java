/*
 * Renders a catalog tree for course selection as nested collapsible rows; tapping any name passes
 * its id, name and pid to the CourseCatalogChoiceDialog. convert sets text size by the top-level
 * flag, highlights chosen rows from item.isChoice, and restores expansion from item.isOpen. It
 * then builds a new TreeCourseCatalogChoiceAdapter over item.children, passing on the same dialog.
 * Selection and expansion state both live on the CatalogTreeBean objects, so the rows redraw
 * correctly after recycling.
 */
package com.zennotro.doctor.adapter.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.common.CatalogTreeBean;
import com.zennotro.doctor.entity.common.TagBean;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.widget.CourseCatalogChoiceDialog;

import java.util.List;

public class TreeCourseCatalogChoiceAdapter extends BaseQuickAdapter<CatalogTreeBean, BaseViewHolder> {

    /**
     * Only setTopLevel changes this. Child adapters created in initChildAdapter keep false and use
     * the 12sp size.
     */
    private boolean isTopLevel = false;

    private ClickListener listener;

    private CourseCatalogChoiceDialog choiceDialog;

    public TreeCourseCatalogChoiceAdapter(CourseCatalogChoiceDialog choiceDialog, List<CatalogTreeBean> data) {
        super(R.layout.item_choice_tree_catalog, data);
        this.choiceDialog = choiceDialog;

    }

    public void setTopLevel(boolean topLevel) {
        isTopLevel = topLevel;
    }

    @Override
    protected void convert(BaseViewHolder helper, CatalogTreeBean item) {
        if (item == null) return;

        int position = helper.getLayoutPosition();
        RelativeLayout rl_open = helper.getView(R.id.rl_open);
        TextView tv_tag = helper.getView(R.id.tv_tag);
        ImageView iv_arrow = helper.getView(R.id.iv_arrow);

        tv_tag.setText(item.name);

        LinearLayout ll_content_area = helper.getView(R.id.ll_content_area);
        // Only the text size here outlasts the next block, which sets the colour in both of its
        // branches.
        if (isTopLevel) {
            tv_tag.setTextSize(14);
            tv_tag.setTextColor(getContext().getColor(R.color.color_3d3d3d));
        } else {
            tv_tag.setTextSize(12);
            tv_tag.setTextColor(getContext().getColor(R.color.color_999999));
        }

        if (item.isChoice) {
            rl_open.setBackgroundResource(R.drawable.bg_theme21_corners4);
            tv_tag.setTextColor(getContext().getColor(R.color.color_theme));
        } else {
            rl_open.setBackgroundResource(R.drawable.bg_white_corners6);
            tv_tag.setTextColor(getContext().getColor(R.color.color_333333));
        }

        // The dialog receives the tapped catalog's id, name and pid; this adapter does not update
        // isChoice itself.
        tv_tag.setOnClickListener(v -> choiceDialog.resetChoice(item.id, item.name, item.pid));

        // The arrow flips item.isOpen together with the views, so the next bind of this bean
        // redraws the same expanded or collapsed state.
        iv_arrow.setOnClickListener(v -> {
            if (item.isOpen) {
                item.isOpen = false;
                ll_content_area.setVisibility(View.GONE);
                iv_arrow.setImageResource(R.mipmap.icon_arrow_gray_down2);
            } else {
                item.isOpen = true;
                ll_content_area.setVisibility(View.VISIBLE);
                iv_arrow.setImageResource(R.mipmap.icon_arrow_gray_up2);
            }
        });

        if (item.isOpen) {
            ll_content_area.setVisibility(View.VISIBLE);
            iv_arrow.setImageResource(R.mipmap.icon_arrow_gray_up2);
        } else {
            ll_content_area.setVisibility(View.GONE);
            iv_arrow.setImageResource(R.mipmap.icon_arrow_gray_down2);
        }

        RecyclerView recyclerView = helper.getView(R.id.recyclerView);

        // With no children the arrow is hidden, so only parent rows expose the expand toggle.
        if (CollectionUtil.isNotEmpty(item.children)) {
            recyclerView.setVisibility(View.VISIBLE);
            iv_arrow.setVisibility(View.VISIBLE);

            initChildAdapter(position, recyclerView, item);
        } else {
            recyclerView.setVisibility(View.GONE);
            iv_arrow.setVisibility(View.GONE);
        }
    }

    /**
     * Sets each child's level to the parent's level plus one, so a level 1 parent makes level 2
     * children. It then wraps item.children in a fresh adapter that shares this dialog; this runs
     * on every bind.
     */
    private void initChildAdapter(int position, RecyclerView recyclerView, CatalogTreeBean item) {
        int childLevel = item.level + 1;
        for (CatalogTreeBean catalogChildrenBean : item.children) {
            catalogChildrenBean.level = childLevel;
        }
        TreeCourseCatalogChoiceAdapter adapter = new TreeCourseCatalogChoiceAdapter(choiceDialog, item.children);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public interface ClickListener {
        void onTagClick(TagBean item);
    }
}
