/*
 * Renders a chapter tree of homework. Each HomeworkCatalogBean row shows its chapter name, a
 * nested instance of this same adapter for its children and a TeacherCourseHomeworkChildAdapter
 * list for its tests. Only top-level rows get bold titles, a divider, an arrow and a collapsible
 * content area whose open state is kept in the bean. The HomeworkClickCallback set on the outer
 * adapter is copied into each nested adapter at bind time, so homework clicks from any depth reach
 * the same owner.
 */
package com.zennotro.doctor.adapter.teacher;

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

public class TeacherCourseHomeworkAdapter extends BaseQuickAdapter<HomeworkCatalogBean, BaseViewHolder> {
    /**
     * Defaults to false, so the outer adapter needs setTopLevel(true) to get collapsible chapters;
     * nested adapters are always set to false.
     */
    private boolean isTopLevel;
    private HomeworkClickCallback callback;

    public TeacherCourseHomeworkAdapter(List<HomeworkCatalogBean> list) {
        super(R.layout.item_learn_homework_catalog, list);
    }

    /**
     * Does not refresh the list, so call it before the list is bound.
     */
    public void setTopLevel(boolean topLevel) {
        isTopLevel = topLevel;
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeworkCatalogBean catalogBean) {
        if (catalogBean == null) {
            return;
        }
        RelativeLayout rl_open = holder.getView(R.id.rl_open);
        TextView tv_title = holder.getView(R.id.tv_title);
        ImageView iv_arrow = holder.getView(R.id.iv_arrow);
        tv_title.setText(catalogBean.chapterName);

        LinearLayout ll_content_area = holder.getView(R.id.ll_content_area);
        View line = holder.getView(R.id.line);
        if (isTopLevel) {
            // 顶级显示箭头
            tv_title.setTextSize(14);
            tv_title.getPaint().setFakeBoldText(true);
            tv_title.setTextColor(getContext().getColor(R.color.color_333333));
            line.setVisibility(View.VISIBLE);
            iv_arrow.setVisibility(View.VISIBLE);
            // Visibility is restored from catalogBean.isOpen on every bind, so a chapter that was
            // opened earlier stays open after its row is recycled and bound again.
            if (catalogBean.isOpen) {
                ll_content_area.setVisibility(View.VISIBLE);
                iv_arrow.setImageResource(R.mipmap.icon_arrow_gray_up2);
            } else {
                ll_content_area.setVisibility(View.GONE);
                iv_arrow.setImageResource(R.mipmap.icon_arrow_gray_down2);
            }
            // The toggle changes the bean and the views directly, without notifying the adapter,
            // so only this row updates.
            rl_open.setOnClickListener(v -> {
                if (catalogBean.isOpen) {
                    catalogBean.isOpen = false;
                    ll_content_area.setVisibility(View.GONE);
                    iv_arrow.setImageResource(R.mipmap.icon_arrow_gray_down2);
                } else {
                    catalogBean.isOpen = true;
                    ll_content_area.setVisibility(View.VISIBLE);
                    iv_arrow.setImageResource(R.mipmap.icon_arrow_gray_up2);
                }
            });


        } else {
            // Nested rows use smaller, normal-weight text with no divider, no arrow and no click
            // toggle; ll_content_area visibility is left as it was.
            tv_title.setTextSize(13);
            tv_title.getPaint().setFakeBoldText(false);
            tv_title.setTextColor(getContext().getColor(R.color.color_3d3d3d));
            line.setVisibility(View.GONE);
            iv_arrow.setVisibility(View.GONE);

        }


        //catalogBean.children 目录 RecyclerView recyclerView
        RecyclerView children = holder.getView(R.id.recyclerView);
        // A new nested adapter is created each time this row binds, so deep trees are rebuilt
        // level by level as rows scroll into view.
        if (CollectionUtil.isNotEmpty(catalogBean.children)) {
            children.setVisibility(View.VISIBLE);
            initChildAdapter(children, catalogBean.children);
        } else {
            children.setVisibility(View.GONE);
        }

        //作业 RecyclerView rv_courseware
        RecyclerView rv_document = holder.getView(R.id.rv_courseware);
        //catalogBean.tests 作业数据
        if (CollectionUtil.isNotEmpty(catalogBean.tests)) {
            rv_document.setVisibility(View.VISIBLE);
            initHomeworkAdapter(rv_document, catalogBean.tests);
        } else {
            rv_document.setVisibility(View.GONE);
        }

    }


    /**
     * Passes down the callback value as it is now, so setCallback must run before binding for
     * nested levels to receive it; a later change does not reach adapters that already exist.
     */
    private void initChildAdapter(RecyclerView children, List<HomeworkCatalogBean> childrenList) {
        TeacherCourseHomeworkAdapter childAdapter = new TeacherCourseHomeworkAdapter(childrenList);
        childAdapter.setCallback(callback);
        childAdapter.setTopLevel(false);
        children.setLayoutManager(new LinearLayoutManager(getContext()));
        children.setAdapter(childAdapter);

    }


    /**
     * The tests list goes to TeacherCourseHomeworkChildAdapter, which is given the same callback
     * as this adapter.
     */
    private void initHomeworkAdapter(RecyclerView rv_document, List<HomeworkBean> homeworkBeans) {
        TeacherCourseHomeworkChildAdapter childHomeworkAdapter = new TeacherCourseHomeworkChildAdapter(homeworkBeans);
        rv_document.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_document.setAdapter(childHomeworkAdapter);
        childHomeworkAdapter.setCallback(callback);
    }


    public void setCallback(HomeworkClickCallback callback) {
        this.callback = callback;
    }

    public interface HomeworkClickCallback {
        void onHomeworkClick(HomeworkBean homeworkBean);

        void onHomeworkDeleteClick(HomeworkBean homeworkBean);

        void onHomeworkDetailClick(HomeworkBean homeworkBean);

        void onHomeworkPreviewClick(HomeworkBean homeworkBean);

    }
}
