/*
 * Renders a catalog tree in which each row shows a title and, when the entry has children, a
 * nested RecyclerView driven by a new instance of this same adapter. Top-level rows are larger and
 * bold and expand or collapse through an arrow. Deeper rows have no arrow and no toggle. The first
 * time a top-level row is opened, the listener is asked to load notes for that catalog id, and the
 * listener is passed down to every nested adapter.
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
import com.zennotro.doctor.util.CollectionUtil;

import java.util.List;

public class NoteCatalogFilterAdapter extends BaseQuickAdapter<CourseCatalogBean, BaseViewHolder> {

    /**
     * False by default. The caller sets it on the root adapter, and initChildAdapter sets it to
     * false on each nested one.
     */
    private boolean isTopLevel;
    private CoursewareClickListener listener;

    public NoteCatalogFilterAdapter(List<CourseCatalogBean> list) {
        super(R.layout.item_course_detail_catalog, list);
    }

    public void setTopLevel(boolean topLevel) {
        isTopLevel = topLevel;
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseCatalogBean bean) {
        if (bean == null) {
            return;
        }

        RelativeLayout rlOpen = (RelativeLayout) holder.getView(R.id.rl_open);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        ImageView ivArrow = (ImageView) holder.getView(R.id.iv_arrow);
        tvTitle.setText(bean.name);

        //隐藏或者显示子课程
        LinearLayout llContentArea = (LinearLayout) holder.getView(R.id.ll_content_area);

        //线
        View line = holder.getView(R.id.line);

        if (isTopLevel) {  //是顶级的
            tvTitle.setTextSize(14);
            tvTitle.getPaint().setFakeBoldText(true);
            tvTitle.setTextColor(getContext().getColor(R.color.color_333333));
            rlOpen.setBackgroundResource(R.drawable.base_bg_f6f6f6_corners6);
            line.setVisibility(View.GONE);
            ivArrow.setVisibility(View.VISIBLE);

            // Open state lives on the bean, so a rebound or recycled row restores its own state
            // instead of keeping the previous row's state.
            if (bean.isOpen) {
                llContentArea.setVisibility(View.VISIBLE);
                ivArrow.setImageResource(R.mipmap.icon_arrow_gray_up2);
            } else {
                llContentArea.setVisibility(View.GONE);
                ivArrow.setImageResource(R.mipmap.icon_arrow_gray_down2);
            }
            rlOpen.setOnClickListener(v -> {
                if (bean.isOpen) {
                    bean.isOpen = false;
                    llContentArea.setVisibility(View.GONE);
                    ivArrow.setImageResource(R.mipmap.icon_arrow_gray_down2);
                } else {
                    bean.isOpen = true;
                    llContentArea.setVisibility(View.VISIBLE);
                    ivArrow.setImageResource(R.mipmap.icon_arrow_gray_up2);

                    // The flag is set before the call, so reopening the row never asks again. If
                    // no listener is set, the flag stays false, and a later open with a listener
                    // set will still ask.
                    if (!bean.isLoadCoursewareList && listener != null) {
                        bean.isLoadCoursewareList = true;
                        listener.onLoadNote(bean.id);
                    }
                }
            });
        } else {
            tvTitle.setTextSize(12);
            tvTitle.getPaint().setFakeBoldText(false);
            tvTitle.setTextColor(getContext().getColor(R.color.color_666666));
            rlOpen.setBackgroundResource(R.drawable.bg_white_corners6);
            line.setVisibility(View.VISIBLE);

            //非顶级的隐藏掉箭头
            ivArrow.setVisibility(View.GONE);
        }

        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        TextView tvEmptyData = (TextView) holder.getView(R.id.tv_empty_data);

        // When children are present, a fresh child adapter is built on every bind; when there are
        // none, only the nested list is hidden.
        if (CollectionUtil.isNotEmpty(bean.children)) {
            recyclerView.setVisibility(View.VISIBLE);
            initChildAdapter(recyclerView, bean.children);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void initChildAdapter(RecyclerView recyclerView, List<CourseCatalogBean> children) {
        // Nested adapters share the same listener, but they are forced to non-top-level, so their
        // rows never raise onLoadNote themselves.
        NoteCatalogFilterAdapter childAdapter = new NoteCatalogFilterAdapter(children);
        childAdapter.setListener(listener);
        childAdapter.setTopLevel(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(childAdapter);
    }

    public void setListener(CoursewareClickListener listener) {
        this.listener = listener;
    }

    public interface CoursewareClickListener {
        void onLoadNote(String catalogId);
    }
}
