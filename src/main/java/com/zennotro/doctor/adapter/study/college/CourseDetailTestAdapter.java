/*
 * Renders a chapter tree for course tests. Each row shows a chapter name styled by its depth, then
 * nests a new instance of this same adapter for its child chapters and a
 * CourseDetailTestChildAdapter for its tests. The callback is handed down to each nested adapter,
 * so a test click at any depth reaches the callback set on the root.
 */
package com.zennotro.doctor.adapter.study.college;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.course.CourseDetailTestChildAdapter;
import com.zennotro.doctor.entity.course.CourseTestBean;
import com.zennotro.doctor.util.CollectionUtil;

import org.jetbrains.annotations.NotNull;

import java.util.List;

@Deprecated
public class CourseDetailTestAdapter extends BaseQuickAdapter<CourseTestBean, BaseViewHolder> {

    /**
     * Depth of this adapter in the tree: 0 for the root, and each nested chapter list gets its
     * parent's level plus one.
     */
    public int level = 0;

    public CourseDetailTestAdapter(@Nullable List<CourseTestBean> data) {
        super(R.layout.item_course_detail_kpi_test, data);
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, CourseTestBean item) {
        if (item == null){
            return;
        }
        LinearLayout llName = helper.getView(R.id.ll_name);
        TextView tvName = helper.getView(R.id.tv_name);
        View viewDivider = helper.getView(R.id.view);

        tvName.setText(item.chapterName);

        // Only the root level uses the gray band without a divider; level 1 and every deeper level
        // share the white, green, smaller style.
        if (level == 0){
            llName.setBackgroundResource(R.color.bg_f6f6f6);
            tvName.setTextSize(14);

            viewDivider.setVisibility(View.GONE);
        }else {
            llName.setBackgroundResource(R.color.white);
            //添加间隔
            viewDivider.setVisibility(View.VISIBLE);

            tvName.setTextSize(12);

            tvName.setTextColor(getContext().getColor(R.color.color_00cc7d));
            tvName.setBackgroundResource(R.drawable.bg_00cc7d21_corners6_12);
        }

        // A row without children or without tests gets a null adapter, which clears any nested
        // list a recycled view still holds from another row.
        if (CollectionUtil.isNotEmpty(item.children)){
            initChapterChildView(helper, item.children);
        }else {
            ((RecyclerView) helper.getView(R.id.rv_chapter)).setAdapter(null);
        }

        if (CollectionUtil.isNotEmpty(item.tests)){
            initTestChildView(helper, item.tests);
        }else {
            ((RecyclerView) helper.getView(R.id.rv_test)).setAdapter(null);
        }
    }

    /**
     * 初始化子章节列表
     */
    private void initChapterChildView(BaseViewHolder helper, List<CourseTestBean> children) {
        RecyclerView rvChapter = helper.getView(R.id.rv_chapter);
        CourseDetailTestAdapter mAdapter = new CourseDetailTestAdapter(children);
        mAdapter.setLevel(level+1);
        rvChapter.setLayoutManager(new LinearLayoutManager(getContext()));
        // The callback is copied into the child when this row binds, so setCallback on the root
        // must come before rows bind, or the nested lists keep the value they were given.
        rvChapter.setAdapter(mAdapter);
        //点击回调
        mAdapter.setCallback(callback);
    }

    /**
     * 初始化测试列表
     */
    private void initTestChildView(BaseViewHolder helper, List<CourseTestBean.CourseTests> tests) {
        RecyclerView rvTest = helper.getView(R.id.rv_test);
        CourseDetailTestChildAdapter mAdapter = new CourseDetailTestChildAdapter(tests);
        rvTest.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTest.setAdapter(mAdapter);
        //点击回调
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes the child adapter's own data, so the item passed on is the clicked
            // test from this row's list.
            CourseTestBean.CourseTests item = mAdapter.getData().get(position);
            if (callback != null){
                callback.onCallback(item);
            }
        });
    }
    private Callback callback;

    public interface Callback{
        void onCallback(CourseTestBean.CourseTests item);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
