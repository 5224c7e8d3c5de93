/*
 * Shows a course catalog as a nested, collapsible tree where each row lists child catalogs and the
 * courseware under that catalog, and reports courseware taps through ClickListener. convert styles
 * the row by top-level flag and depth, restores the expanded state from item.isOpen, then builds a
 * new child adapter for item.children and a CoursewareNameAdapter for item.coursewareList. Nested
 * adapters receive this adapter's dialog and its listener as it stands when the row is bound, so
 * nested rows can report taps only if setListener was called before binding.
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
import com.zennotro.doctor.adapter.course.CoursewareNameAdapter;
import com.zennotro.doctor.entity.course.CourseCatalogBean;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.widget.course.AddNoteCatalogChoiceDialog;

import java.util.List;

public class TreeAddNoteCatalogChoiceAdapter extends BaseQuickAdapter<CourseCatalogBean, BaseViewHolder> {

    /**
     * Only changed through setTopLevel. The nested adapters built in initChildAdapter never call
     * it, so they stay false and use the nested styling and courseware-only collapsing.
     */
    private boolean isTopLevel = false;

    private ClickListener listener;

    private final AddNoteCatalogChoiceDialog choiceDialog;

    public TreeAddNoteCatalogChoiceAdapter(AddNoteCatalogChoiceDialog choiceDialog, List<CourseCatalogBean> data) {
        super(R.layout.item_choice_tree_catalog, data);
        this.choiceDialog = choiceDialog;
    }

    public void setTopLevel(boolean topLevel) {
        isTopLevel = topLevel;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseCatalogBean item) {
        // A null entry binds nothing, so the recycled row keeps whatever it last showed.
        if (item == null) return;

        RelativeLayout rl_open = helper.getView(R.id.rl_open);
        TextView tv_tag = helper.getView(R.id.tv_tag);
        ImageView iv_arrow = helper.getView(R.id.iv_arrow);

        tv_tag.setText(item.name);

        if (isTopLevel) {
            tv_tag.setTextSize(15);
            tv_tag.getPaint().setFakeBoldText(true);
            tv_tag.setTextColor(getContext().getColor(R.color.color_3d3d3d));
        } else {
            // Nested rows are styled by depth: level 1 is 13sp bold and any other level is 12sp
            // grey. For example, a level 1 parent stamps its children as level 2 in
            // initChildAdapter, so they fall into the 12sp branch.
            if (item.level == 1) {
                tv_tag.setTextSize(13);
                tv_tag.getPaint().setFakeBoldText(true);
                tv_tag.setTextColor(getContext().getColor(R.color.color_3d3d3d));
            } else {
                tv_tag.setTextSize(12);
                tv_tag.setTextColor(getContext().getColor(R.color.color_666666));
            }
        }

        LinearLayout ll_content_area = helper.getView(R.id.ll_content_area);
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        RecyclerView rv_courseware = helper.getView(R.id.rv_courseware);
        // The open flag lives on the bean, so a recycled holder rebound to this item shows it as
        // the user left it. Top-level rows hide their whole content area, while nested rows hide
        // only the courseware list and keep their child catalogs visible.
        if (isTopLevel) {
            if (item.isOpen) {
                ll_content_area.setVisibility(View.VISIBLE);
                iv_arrow.setImageResource(R.mipmap.icon_arrow_gray_up2);
            } else {
                ll_content_area.setVisibility(View.GONE);
                iv_arrow.setImageResource(R.mipmap.icon_arrow_gray_down2);
            }
        } else {
            if (item.isOpen) {
                rv_courseware.setVisibility(View.VISIBLE);
                iv_arrow.setImageResource(R.mipmap.icon_arrow_gray_up2);
            } else {
                rv_courseware.setVisibility(View.GONE);
                iv_arrow.setImageResource(R.mipmap.icon_arrow_gray_down2);
            }
        }

        // Flips item.isOpen and updates the views directly without notifying the adapter. The
        // change shows at once, and the next convert reads the same flag.
        rl_open.setOnClickListener(v -> {
            if (isTopLevel) {
                if (item.isOpen) {
                    item.isOpen = false;
                    ll_content_area.setVisibility(View.GONE);
                    iv_arrow.setImageResource(R.mipmap.icon_arrow_gray_down2);
                } else {
                    item.isOpen = true;
                    ll_content_area.setVisibility(View.VISIBLE);
                    iv_arrow.setImageResource(R.mipmap.icon_arrow_gray_up2);
                }
            } else {
                if (item.isOpen) {
                    item.isOpen = false;
                    rv_courseware.setVisibility(View.GONE);
                    iv_arrow.setImageResource(R.mipmap.icon_arrow_gray_down2);
                } else {
                    item.isOpen = true;
                    rv_courseware.setVisibility(View.VISIBLE);
                    iv_arrow.setImageResource(R.mipmap.icon_arrow_gray_up2);
                }
            }
        });


        // The child list is rebuilt on every bind with a new adapter over item.children. A null or
        // empty list hides it.
        if (CollectionUtil.isNotEmpty(item.children)) {
            recyclerView.setVisibility(View.VISIBLE);
            iv_arrow.setVisibility(View.VISIBLE);

            initChildAdapter(recyclerView, item);
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        // This runs after the open/closed block, so on rebind it keeps a nested row's closed
        // state when deciding whether the courseware list is shown.
        if (CollectionUtil.isNotEmpty(item.coursewareList)) {
            // A top-level row shows any non-empty courseware list whatever isOpen holds, because
            // ll_content_area already collapses it. A nested row with isOpen false keeps the list
            // GONE.
            rv_courseware.setVisibility(isTopLevel || item.isOpen ? View.VISIBLE : View.GONE);

            initCoursewareAdapter(rv_courseware, item.coursewareList);
        } else {
            rv_courseware.setVisibility(View.GONE);
        }
    }

    /**
     * Sets each child's level to its parent's level plus one, so a level 0 row yields level 1
     * children. This writes into the shared beans, and a repeated bind just writes the same value
     * again.
     */
    private void initChildAdapter(RecyclerView recyclerView,
                                  CourseCatalogBean item) {
        int childLevel = item.level + 1;
        for (CourseCatalogBean catalogChildrenBean : item.children) {
            catalogChildrenBean.level = childLevel;
        }
        TreeAddNoteCatalogChoiceAdapter adapter = new TreeAddNoteCatalogChoiceAdapter(choiceDialog, item.children);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setListener(listener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * On a tap, looks up the CoursewareBean at the tapped position and forwards it only when a
     * listener is set. The listener field is read at tap time.
     */
    private void initCoursewareAdapter(RecyclerView recyclerView,
                                       List<CoursewareBean> data) {
        CoursewareNameAdapter adapter = new CoursewareNameAdapter(data);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(((adapter1, view, position) -> {
            CoursewareBean coursewareBean = adapter.getData().get(position);
            if (listener != null) {
                listener.onCoursewareClick(coursewareBean);
            }
        }));
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public interface ClickListener {
        void onCoursewareClick(CoursewareBean item);
    }
}
