/*
 * Renders course catalog entries for note filing as a nested collapsible tree; tapping a name
 * sends its id, name and pid to the NoteCatalogChoiceDialog. convert sets text size by the
 * top-level flag, highlights rows whose item.isChoice is set, and restores expansion from
 * item.isOpen. Rows with children get a new TreeNoteCatalogChoiceAdapter over item.children, which
 * shares this adapter's dialog. Because state is read from the CourseCatalogBean objects on each
 * bind, rows redraw correctly after recycling.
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
import com.zennotro.doctor.entity.common.TagBean;
import com.zennotro.doctor.entity.course.CourseCatalogBean;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.widget.course.NoteCatalogChoiceDialog;

import java.util.List;

public class TreeNoteCatalogChoiceAdapter extends BaseQuickAdapter<CourseCatalogBean, BaseViewHolder> {

    /**
     * Changed only through setTopLevel. Every nested adapter made in initChildAdapter keeps false
     * and renders its rows at 12sp.
     */
    private boolean isTopLevel = false;

    private ClickListener listener;

    private NoteCatalogChoiceDialog choiceDialog;

    public TreeNoteCatalogChoiceAdapter(NoteCatalogChoiceDialog choiceDialog, List<CourseCatalogBean> data) {
        super(R.layout.item_choice_tree_catalog, data);
        this.choiceDialog = choiceDialog;

    }

    public void setTopLevel(boolean topLevel) {
        isTopLevel = topLevel;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseCatalogBean item) {
        if (item == null) return;

        int position = helper.getLayoutPosition();
        RelativeLayout rl_open = helper.getView(R.id.rl_open);
        TextView tv_tag = helper.getView(R.id.tv_tag);
        ImageView iv_arrow = helper.getView(R.id.iv_arrow);

        tv_tag.setText(item.name);

        LinearLayout ll_content_area = helper.getView(R.id.ll_content_area);
        // Colours set here are always replaced by the choice block below, which colours the text
        // in both branches; only the size remains.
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

        // Selection goes to the dialog through resetChoice; this adapter leaves isChoice
        // unchanged.
        tv_tag.setOnClickListener(v -> choiceDialog.resetChoice(item.id, item.name, item.pid));

        // The toggle writes item.isOpen as well as the views, so a later bind of this bean
        // restores the same state.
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

        // Childless rows hide the arrow, so they cannot be expanded.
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
     * Sets each child's level to the parent's level plus one, so a level 0 parent gives level 1
     * children. It then builds a new adapter over item.children with the same dialog; this repeats
     * on every bind.
     */
    private void initChildAdapter(int position, RecyclerView recyclerView, CourseCatalogBean item) {
        int childLevel = item.level + 1;
        for (CourseCatalogBean catalogChildrenBean : item.children) {
            catalogChildrenBean.level = childLevel;
        }
        TreeNoteCatalogChoiceAdapter adapter = new TreeNoteCatalogChoiceAdapter(choiceDialog, item.children);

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
