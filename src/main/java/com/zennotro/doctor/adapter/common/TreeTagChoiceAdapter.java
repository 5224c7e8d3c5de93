/*
 * Shows tag groups as a nested collapsible tree whose children come from item.tagInfos; tapping a
 * name passes its id and pid to the TagChoiceDialog. convert sets size and bold by the top-level
 * flag, highlights rows with item.isChoice set, and restores expansion from item.isOpen. It then
 * builds a new TreeTagChoiceAdapter over tagInfos that shares this dialog. Selection and open
 * state both live on the TagTreeBean objects, so recycled rows redraw from the data.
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
import com.zennotro.doctor.entity.common.TagTreeBean;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.widget.TagChoiceDialog;

import java.util.List;

public class TreeTagChoiceAdapter extends BaseQuickAdapter<TagTreeBean, BaseViewHolder> {

    /**
     * Set only via setTopLevel. Child adapters from initChildAdapter stay false and use the 14sp,
     * non-bold style.
     */
    private boolean isTopLevel = false;

    private ClickListener listener;

    private TagChoiceDialog choiceDialog;

    public TreeTagChoiceAdapter(TagChoiceDialog choiceDialog, List<TagTreeBean> data) {
        super(R.layout.item_choice_tree_tag, data);

        this.choiceDialog = choiceDialog;
    }

    public void setTopLevel(boolean topLevel) {
        isTopLevel = topLevel;
    }

    @Override
    protected void convert(BaseViewHolder helper, TagTreeBean item) {
        if (item == null) return;
        int position = helper.getLayoutPosition();
        RelativeLayout rl_open = helper.getView(R.id.rl_open);
        TextView tv_tag = helper.getView(R.id.tv_tag);
        ImageView iv_arrow = helper.getView(R.id.iv_arrow);
        tv_tag.setText(item.name);

        LinearLayout ll_content_area = helper.getView(R.id.ll_content_area);
        // Both branches give the same colour, and the choice block below replaces it anyway; only
        // size and bold differ by level.
        if (isTopLevel) {
            tv_tag.setTextSize(16);
            tv_tag.getPaint().setFakeBoldText(true);
            tv_tag.setTextColor(getContext().getColor(R.color.color_333333));
        } else {
            tv_tag.setTextSize(14);
            tv_tag.getPaint().setFakeBoldText(false);
            tv_tag.setTextColor(getContext().getColor(R.color.color_333333));
        }

        if (item.isChoice) {
            rl_open.setBackgroundResource(R.drawable.bg_theme21_corners4);
            tv_tag.setTextColor(getContext().getColor(R.color.color_theme));
        } else {
            rl_open.setBackgroundResource(R.drawable.bg_white_corners6);
            tv_tag.setTextColor(getContext().getColor(R.color.color_333333));
        }

        // Only the id and pid are passed; selection is left to the dialog, and this adapter never
        // sets isChoice.
        tv_tag.setOnClickListener(v -> choiceDialog.resetChoice(item.id, item.pid));

        // Flipping item.isOpen alongside the views means the next bind of this bean restores the
        // same state.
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

        // Without tagInfos the arrow is hidden, so only groups that have children can be expanded.
        if (CollectionUtil.isNotEmpty(item.tagInfos)) {
            recyclerView.setVisibility(View.VISIBLE);
            iv_arrow.setVisibility(View.VISIBLE);

            initChildAdapter(position, recyclerView, item);
        } else {
            recyclerView.setVisibility(View.GONE);
            iv_arrow.setVisibility(View.GONE);
        }
    }

    /**
     * Sets each tag's level to its parent's level plus one, so a level 0 group yields level 1
     * tags. It then wraps tagInfos in a new adapter that shares this dialog; this runs on every
     * bind.
     */
    private void initChildAdapter(int position, RecyclerView recyclerView, TagTreeBean item) {
        int childLevel = item.level + 1;
        for (TagTreeBean catalogChildrenBean : item.tagInfos) {
            catalogChildrenBean.level = childLevel;
        }
        TreeTagChoiceAdapter adapter = new TreeTagChoiceAdapter(choiceDialog, item.tagInfos);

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
