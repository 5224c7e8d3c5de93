/*
 * Shows a report screen with a search box, a chapter filter button and a two-column grid of
 * slides; tapping a slide opens the student list for that slide's name. initView wires the views
 * and fills the grid through initAdapter, while initData does nothing, so the grid holds only the
 * entries added in initAdapter.
 */
package com.zennotro.doctor.ui.activity.teacher.slide;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.teacher.TeacherSlideAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.entity.slide.SlideBean;
import com.zennotro.doctor.ui.activity.teacher.TeacherStatisticReportStudentListActivity;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.widget.teacher.TeacherChapterFilterDialog;
import com.zennotro.doctor.widget.view.SearchInputView;

import java.util.ArrayList;
import java.util.List;

public class TeacherSlideReportActivity extends BaseMvpActivity {

    private SearchInputView searchView;
    private TextView tvFilter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private TeacherSlideAdapter slideAdapter;
    /**
     * Filled once in initAdapter before the adapter is created with it.
     */
    private final List<SlideBean> list = new ArrayList<>();

    public static void startActivity(Activity startActivity) {
        Intent intent = new Intent(startActivity, TeacherSlideReportActivity.class);
        startActivity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_slide_report;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("实验报告");

        searchView = findViewById(R.id.searchView);
        tvFilter = findViewById(R.id.tv_filter);
        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recyclerView);

        // A submitted keyword only produces a short toast that includes the keyword; the list
        // itself is not filtered.
        searchView.init(keyword -> ToastUtil.showShort("keyword = " + keyword));
        // A new filter dialog is built on every tap, anchored to tvFilter, and shown with an empty
        // string argument.
        tvFilter.setOnClickListener(view ->  new TeacherChapterFilterDialog(this,tvFilter).show(""));

        initAdapter();

    }

    private void initAdapter() {
        // Adds eleven fixed entries, all with the same second constructor argument.
        list.add(new SlideBean("心肌肥大","2334546576"));
        list.add(new SlideBean("心肌肥大2","2334546576"));
        list.add(new SlideBean("心肌肥大3","2334546576"));
        list.add(new SlideBean("心肌肥大4","2334546576"));
        list.add(new SlideBean("心肌肥大5","2334546576"));
        list.add(new SlideBean("切片切片切片67","2334546576"));
        list.add(new SlideBean("切片切片切片","2334546576"));
        list.add(new SlideBean("切片切片切片","2334546576"));
        list.add(new SlideBean("切片切片切片","2334546576"));
        list.add(new SlideBean("切片切片切片","2334546576"));
        list.add(new SlideBean("切片切片切片","2334546576"));
        slideAdapter = new TeacherSlideAdapter(list);
        // Always two columns here, unlike the tablet check used by the slide list screen.
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));//设置展示布局
        recyclerView.setAdapter(slideAdapter);//设置适配器

        slideAdapter.setOnItemClickListener((adapter, view, position) -> {
            SlideBean entity = slideAdapter.getData().get(position);
            // Only the tapped entry's name is passed to the student list screen.
            TeacherStatisticReportStudentListActivity.startActivity(TeacherSlideReportActivity.this,entity.name);
        });
    }
}
