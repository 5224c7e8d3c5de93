/*
 * Shows the exam rows of a course's KPI section as a vertical list. initView reads the course name
 * and id from the fragment arguments, finds the RecyclerView and fills it with two KpiBean rows
 * through CourseDetailKpi2Adapter. Because loadNetData is empty, these two rows are all the page
 * ever shows.
 */
package com.zennotro.doctor.ui.fragment.course.detail;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.course.CourseDetailKpi2Adapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.entity.course.KpiBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Second KPI page (考试), which lists KpiBean rows through CourseDetailKpi2Adapter.
 */
public class KpiChild2Fragment extends BaseMvpFragment {

    private String courseName;
    private String courseId;

    private final List<KpiBean> list = new ArrayList<>();
    private CourseDetailKpi2Adapter kpiAdapter;
    private RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_detail_kpi_child;
    }

    private void getIntentValue() {
        // Arguments are optional; without them courseName and courseId stay null.
        if (getArguments() != null) {
            courseName = getArguments().getString("courseName");
            courseId = getArguments().getString("courseId");
        }
    }

    @Override
    protected void initView(View rootView) {
        getIntentValue();

        // The view must be found before initAdapter runs, since initAdapter attaches the layout
        // manager and adapter to it.
        recyclerView = rootView.findViewById(R.id.recyclerView);

        initAdapter();
    }

    private void initAdapter() {
        // Fixed rows like the first page; nothing loads into the list later.
        list.add(new KpiBean("溶组织内阿米巴考试1"));
        list.add(new KpiBean("溶组织内阿米巴考试2"));

        // The adapter is given this list itself, so later changes to list only show after the
        // adapter is notified.
        kpiAdapter = new CourseDetailKpi2Adapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(kpiAdapter);
    }

    @Override
    public void loadNetData() {

    }
}
