/*
 * Renders a tree of course chapters, where each row shows a title and holds two nested
 * RecyclerViews: one for child chapters, which uses this same adapter class again, and one for the
 * chapter's courseware items. Top-level rows act as collapsible headers. Tapping one flips the
 * bean's isOpen flag, and the first time a chapter opens it asks the listener to load that
 * chapter's courseware by id. The listener and display flags are copied into each nested adapter
 * when its row is bound, so they need to be set before rows are shown. A tap on courseware marks
 * the item as chosen and passes it to the listener.
 */
package com.zennotro.doctor.adapter.course;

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
import com.zennotro.doctor.entity.course.CourseCatalogBean;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.List;

public class CourseDetailCatalogAdapter extends BaseQuickAdapter<CourseCatalogBean, BaseViewHolder> {
    /**
     * Handed to every nested chapter adapter. While it is null, opening a chapter requests no
     * courseware and taps on courseware are not reported.
     */
    private CoursewareClickListener listener = null;
    /**
     * Stays true only where the caller sets it, because initChildAdapter sets false on every
     * nested adapter, so only the first level gets the collapsible header style.
     */
    private boolean isTopLevel = false;

    public boolean isShowCompleteCount = false;

    private boolean isFromCourseStudy = false;//是否来自课程学习目录

    public void setFromCourseStudy(boolean fromCourseStudy) {
        isFromCourseStudy = fromCourseStudy;
    }

    public void setShowCompleteCount(boolean showCompleteCount) {
        isShowCompleteCount = showCompleteCount;
    }

    public void setTopLevel(boolean topLevel) {
        isTopLevel = topLevel;
    }

    /**
     * Passed to the nested courseware and chapter adapters when a row is bound, so a change
     * reaches only rows bound afterwards.
     */
    private boolean showTryWatch = false;//是否显示试学标签

    public void setShowTryWatch(boolean showTryWatch) {
        this.showTryWatch = showTryWatch;
    }

    public void setListener(CoursewareClickListener listener) {
        this.listener = listener;
    }

    private boolean showCollect;

    public void setShowCollect(boolean showCollect) {
        this.showCollect = showCollect;
    }

    public CourseDetailCatalogAdapter(List<CourseCatalogBean> catalogBeans) {
        super(R.layout.item_course_detail_catalog, catalogBeans);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, CourseCatalogBean bean) {
        if (bean == null) {
            return;
        }
        RelativeLayout rlOpen = viewHolder.getView(R.id.rl_open);
        TextView tvTitle = viewHolder.getView(R.id.tv_title);
        ImageView ivArrow = viewHolder.getView(R.id.iv_arrow);
        tvTitle.setText(bean.name);

        LinearLayout llContentArea = viewHolder.getView(R.id.ll_content_area);
        View line = viewHolder.getView(R.id.line);

        // The content area and arrow are rebuilt from bean.isOpen on each bind, so a header's
        // expanded state survives scrolling and view recycling.
        if (isTopLevel) {
            tvTitle.setTextSize(16);
            tvTitle.getPaint().setFakeBoldText(true);
            tvTitle.setTextColor(getContext().getColor(R.color.color_333333));
            rlOpen.setBackgroundResource(R.drawable.base_bg_f6f6f6_corners6);
            line.setVisibility(View.GONE);
            ivArrow.setVisibility(View.VISIBLE);

            if (bean.isOpen) {
                llContentArea.setVisibility(View.VISIBLE);
                ivArrow.setImageResource(R.mipmap.icon_arrow_gray_up2);
            } else {
                llContentArea.setVisibility(View.GONE);
                ivArrow.setImageResource(R.mipmap.icon_arrow_gray_down2);
            }

            // The handler captures this bean and these views and updates both directly instead of
            // notifying the adapter, so the row changes without a rebind.
            rlOpen.setOnClickListener(v -> {
                if (bean.isOpen) {
                    bean.isOpen = false;
                    llContentArea.setVisibility(View.GONE);
                    ivArrow.setImageResource(R.mipmap.icon_arrow_gray_down2);
                } else {
                    bean.isOpen = true;
                    llContentArea.setVisibility(View.VISIBLE);
                    ivArrow.setImageResource(R.mipmap.icon_arrow_gray_up2);

                    // The flag is set before the listener is called, so opening the same chapter
                    // again never repeats the request. With no listener the flag stays false, and
                    // a later open after a listener is set will still load.
                    if (!bean.isLoadCoursewareList) {
                        if (listener != null) {
                            bean.isLoadCoursewareList = true;
                            listener.onLoadCourseware(bean.id);
                        }
                    }
                }
            });

        } else {
            // In nested rows the title is plain, the divider shows, the arrow is hidden and no
            // click handler is set, so the content area is not toggled here.
            tvTitle.setTextSize(14);
            tvTitle.getPaint().setFakeBoldText(false);
            tvTitle.setTextColor(getContext().getColor(R.color.color_3d3d3d));
            rlOpen.setBackgroundResource(R.drawable.bg_white_corners6);
            line.setVisibility(View.VISIBLE);
            ivArrow.setVisibility(View.GONE);
        }


        RecyclerView recyclerView = viewHolder.getView(R.id.recyclerView);//子目录
        // A new child adapter is created on each bind with the same listener and flags, which lets
        // chapters nest to any depth.
        if (CollectionUtil.isNotEmpty(bean.children)) {
            recyclerView.setVisibility(View.VISIBLE);
            initChildAdapter(recyclerView, bean.children);
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        RecyclerView rvCourseware = viewHolder.getView(R.id.rv_courseware);
        // The list stays hidden until coursewareList has items. Because the list is only attached
        // here, a change to coursewareList needs this row to be bound again before it appears.
        if (CollectionUtil.isNotEmpty(bean.coursewareList)) {
            rvCourseware.setVisibility(View.VISIBLE);
            initCoursewareAdapter(rvCourseware, bean.coursewareList);
        } else {
            rvCourseware.setVisibility(View.GONE);
        }

    }

    private void initCoursewareAdapter(RecyclerView recyclerView, List<CoursewareBean> coursewareBeanList) {
        CoursewareCatalogAdapter catalogAdapter = new CoursewareCatalogAdapter(coursewareBeanList);
        catalogAdapter.setShowTryWatch(showTryWatch);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(catalogAdapter);

        // The chosen flag is set on the tapped item, but this list is not refreshed here, so the
        // highlight drawn by CoursewareCatalogAdapter appears when the row is next bound.
        catalogAdapter.setOnItemClickListener((adapter, view, position) -> {
            CoursewareBean coursewareBean = catalogAdapter.getData().get(position);
            coursewareBean.setChoiceStudy(true);
            //通知监听者选中当前课件
            if (this.listener != null) {
                listener.onCoursewareClick(coursewareBean);
            }
        });
    }

    /**
     * Child chapters get this adapter's listener and display flags and are forced into the nested
     * style.
     */
    private void initChildAdapter(RecyclerView recyclerView, List<CourseCatalogBean> catalogBeans) {
        CourseDetailCatalogAdapter catalogAdapter = new CourseDetailCatalogAdapter(catalogBeans);
        catalogAdapter.setListener(listener);
        catalogAdapter.setTopLevel(false);
        catalogAdapter.setShowTryWatch(showTryWatch);
        catalogAdapter.setShowCollect(showCollect);
        catalogAdapter.setShowCompleteCount(isShowCompleteCount);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(catalogAdapter);
    }

    /**
     * Implemented by the hosting screen. onCoursewareClick receives a tapped item that is already
     * marked as chosen, and onLoadCourseware receives a top-level chapter's id the first time that
     * chapter is opened.
     */
    public interface CoursewareClickListener {
        void onCoursewareClick(CoursewareBean coursewareBean);

        void onLoadCourseware(String id);//加载课件
    }
}
