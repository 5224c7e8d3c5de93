/*
 * Shows a fixed, locally built list of 21 courseware rows in a RecyclerView; no data is fetched,
 * and pulling to refresh only closes its indicator.
 */
package com.zennotro.doctor.ui.fragment.teacher.course;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.teacher.TeacherOfflineClassTestAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.presenter.course.college.CollegeHomeworkAndExamPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程老师管理-课件
 */
public class TeacherOfflineClassCoursewareFragment extends BaseMvpFragment<CollegeHomeworkAndExamPresenter>  {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    /**
     * Adapter over plain label strings, recreated and reattached on each initAdapter call.
     */
    private TeacherOfflineClassTestAdapter adapter;
    private final List<String> list = new ArrayList<>();

    /**
     * Read from the "courseId" argument; null when the fragment has no arguments.
     */
    private String courseId;

    @Override
    protected int getLayoutId() {
        // Layout supplying the recyclerView and refresh views looked up in initView.
        return R.layout.fragment_teacher_course_offline_class_test;
    }

    private void getIntentValue() {
        if (getArguments() != null) {
            courseId = getArguments().getString("courseId");
        }
    }

    @Override
    protected void initView(View rootView) {
        getIntentValue();

        recyclerView = rootView.findViewById(R.id.recyclerView);
        refreshLayout = rootView.findViewById(R.id.refresh);

        // Load-more is off. Pulling to refresh reloads nothing, so it only closes the refresh
        // indicator through hideLoading.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(refreshLayout -> hideLoading());

        // Rows are built only after the RecyclerView has been found, since initAdapter sets its
        // layout manager and adapter.
        initAdapter();
    }

    /**
     * Seven rounds of the same three labels, 21 rows in all. The list is cleared first, so each
     * call leaves exactly 21.
     */
    private void initAdapter(){
        list.clear();
        list.add("视频");
        list.add("作业");
        list.add("知识速记");
        list.add("视频");
        list.add("作业");
        list.add("知识速记");
        list.add("视频");
        list.add("作业");
        list.add("知识速记");
        list.add("视频");
        list.add("作业");
        list.add("知识速记");
        list.add("视频");
        list.add("作业");
        list.add("知识速记");
        list.add("视频");
        list.add("作业");
        list.add("知识速记");
        list.add("视频");
        list.add("作业");
        list.add("知识速记");

        adapter = new TeacherOfflineClassTestAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Nothing is requested here; the rows come only from initAdapter.
     */
    @Override
    public void loadNetData() {
    }

    @Override
    public void hideLoading() {
        // Load-more is never enabled, so only the refresh animation needs ending.
        finishRefreshAndLoadMore(refreshLayout);
    }


}
