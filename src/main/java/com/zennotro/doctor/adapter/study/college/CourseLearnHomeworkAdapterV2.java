/*
 * Renders a tree of homework chapters from HomeworkCatalogBean rows. Each row shows its chapter
 * name, then a nested list of child chapters built with another instance of this adapter, then a
 * nested list of HomeworkBean items built with CourseLearnHomeworkChildAdapterV2. Only an instance
 * marked top level draws the divider and arrow and lets a chapter collapse; the nested chapter
 * adapters it creates are marked as sub-levels. The callback is handed down to every nested
 * adapter, so a homework tap at any depth reaches the listener set on the outermost adapter.
 */
package com.zennotro.doctor.adapter.study.college;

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
import com.zennotro.doctor.entity.learn.HomeworkBean;
import com.zennotro.doctor.entity.learn.HomeworkCatalogBean;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.List;

/** 大学内课程学习-课程章节Adapter */
public class CourseLearnHomeworkAdapterV2
        extends BaseQuickAdapter<HomeworkCatalogBean, BaseViewHolder> {
    /**
     * Copied into each nested adapter when a row binds, so set it before the list binds; rows
     * bound earlier keep the value they were given.
     */
    private HomeworkClickCallback callback;
    /**
     * Defaults to false, so an instance behaves as a sub-level unless setTopLevel(true) is called
     * before binding.
     */
    private boolean isTopLevel;
    private boolean isFinishCourse;

    public CourseLearnHomeworkAdapterV2(List<HomeworkCatalogBean> data) {
        super(R.layout.item_learn_homework_catalog, data);
    }

    /** 设置所属课程是否完成 */
    public void setFinishCourse(boolean isFinishCourse) {
        this.isFinishCourse = isFinishCourse;
    }

    public void setTopLevel(boolean isTopLevel) {
        this.isTopLevel = isTopLevel;
    }

    @Override
    protected void convert(BaseViewHolder holder, final HomeworkCatalogBean item) {
        if (item == null) {
            return;
        }

        RelativeLayout rlOpen = holder.getView(R.id.rl_open);
        TextView tvTitle = holder.getView(R.id.tv_title);
        ImageView ivArrow = holder.getView(R.id.iv_arrow);
        tvTitle.setText(item.chapterName);

        LinearLayout llContentArea = holder.getView(R.id.ll_content_area);
        View line = holder.getView(R.id.line);

        // Top-level styling: a 14sp bold title, with the divider and arrow visible. isOpen decides
        // whether the content area shows and which arrow is drawn.
        if (isTopLevel) {
            tvTitle.setTextSize(14);
            tvTitle.getPaint().setFakeBoldText(true);
            tvTitle.setTextColor(getContext().getColor(R.color.color_333333));
            line.setVisibility(View.VISIBLE);
            ivArrow.setVisibility(View.VISIBLE);

            if (item.isOpen) {
                llContentArea.setVisibility(View.VISIBLE);
                ivArrow.setImageResource(R.mipmap.icon_arrow_gray_up2);
            } else {
                llContentArea.setVisibility(View.GONE);
                ivArrow.setImageResource(R.mipmap.icon_arrow_gray_down2);
            }

            // The toggle flips isOpen on the bean itself, so the open state survives scrolling and
            // rebinding. It updates the views directly instead of notifying the adapter.
            rlOpen.setOnClickListener(
                    v -> {
                        if (item.isOpen) {
                            item.isOpen = false;
                            llContentArea.setVisibility(View.GONE);
                            ivArrow.setImageResource(R.mipmap.icon_arrow_gray_down2);
                        } else {
                            item.isOpen = true;
                            llContentArea.setVisibility(View.VISIBLE);
                            ivArrow.setImageResource(R.mipmap.icon_arrow_gray_up2);
                        }
                    });
        } else {
            // Sub-level rows use a 13sp regular title, hide the divider and arrow, and get no
            // toggle listener.
            tvTitle.setTextSize(13);
            tvTitle.getPaint().setFakeBoldText(false);
            tvTitle.setTextColor(getContext().getColor(R.color.color_3d3d3d));
            line.setVisibility(View.GONE);
            ivArrow.setVisibility(View.GONE);
        }

        // 二级目录
        initChildAdapter(holder, item.children);
        // 试题列表
        initHomeworkAdapter(holder, item.tests);
    }

    /** 初始化二级目录Adapter */
    private void initChildAdapter(BaseViewHolder holder, List<HomeworkCatalogBean> childList) {
        // With no children, the nested list is hidden and no adapter is built. This is where the
        // recursion through child chapters stops.
        RecyclerView rvChild = holder.getView(R.id.recyclerView);
        if (CollectionUtil.isEmpty(childList)) {
            // 隐藏
            rvChild.setVisibility(View.GONE);
            return;
        }
        // 显示
        rvChild.setVisibility(View.VISIBLE);
        // A new adapter and layout manager are created on every bind. The child adapter gets the
        // callback value this instance holds right now.
        CourseLearnHomeworkAdapterV2 childAdapter = new CourseLearnHomeworkAdapterV2(childList);
        childAdapter.setCallback(callback);
        // 二级目录不需要设置折叠事件
        childAdapter.setTopLevel(false);
        rvChild.setLayoutManager(new LinearLayoutManager(getContext()));
        rvChild.setAdapter(childAdapter);
    }

    /** 初始化试题列表Adapter */
    private void initHomeworkAdapter(BaseViewHolder holder, List<HomeworkBean> childList) {
        // Same pattern for the homework items: the list is hidden when empty, and otherwise a
        // fresh child adapter is attached.
        RecyclerView rvCourseware = holder.getView(R.id.rv_courseware);
        if (CollectionUtil.isEmpty(childList)) {
            // 隐藏
            rvCourseware.setVisibility(View.GONE);
            return;
        }
        // 显示
        rvCourseware.setVisibility(View.VISIBLE);
        CourseLearnHomeworkChildAdapterV2 homeworkAdapter =
                new CourseLearnHomeworkChildAdapterV2(childList);
        rvCourseware.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCourseware.setAdapter(homeworkAdapter);
        // Setting this after setAdapter still works, because the child's click listeners read its
        // callback field at tap time.
        homeworkAdapter.setCallback(callback);
    }

    /**
     * The child adapter picks which method a tap calls from the homework's status and its
     * submitNum.
     */
    public interface HomeworkClickCallback {
        /** 答题 */
        void onHomeworkClick(HomeworkBean bean);

        /** 查看最高分 */
        void onViewMaxScore(HomeworkBean bean);
    }

    public void setCallback(HomeworkClickCallback callback) {
        this.callback = callback;
    }
}
