/*
 * Lists assessment items in a vertical RecyclerView. The list is seeded with two KpiBean entries
 * built from title strings, and a row-tap handler is set on the adapter. Course name and id are
 * read from the arguments before the list is built.
 */
package com.zennotro.doctor.ui.fragment.course.detail;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.course.CourseDetailKpiAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.entity.course.KpiBean;

import java.util.ArrayList;
import java.util.List;

public class KpiChild1Fragment extends BaseMvpFragment implements View.OnClickListener {

    private String courseName;
    private String courseId;

    private final List<KpiBean> list = new ArrayList<>();
    private CourseDetailKpiAdapter kpiAdapter;
    private RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_detail_kpi_child;
    }

    private void getIntentValue() {
        if (getArguments() != null) {
            courseName = getArguments().getString("courseName");
            // With no arguments, both courseName and courseId stay null.
            courseId = getArguments().getString("courseId");
        }
    }

    @Override
    protected void initView(View rootView) {
        getIntentValue();

        recyclerView = rootView.findViewById(R.id.recyclerView);

        initAdapter();
    }

    private void initAdapter() {
        // Two entries are appended to the fragment's own list each time initAdapter runs.
        list.add(new KpiBean("溶组织内阿米巴测试1"));
        list.add(new KpiBean("溶组织内阿米巴测试2"));

        kpiAdapter = new CourseDetailKpiAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(kpiAdapter);

        kpiAdapter.setOnItemClickListener((adapter, view, pos) -> {
            kpiAdapter.getData().get(pos).id = "position";
        });
    }

    @Override
    public void loadNetData() {

    }

    @Override
    public void onClick(View v) {

    }
}
