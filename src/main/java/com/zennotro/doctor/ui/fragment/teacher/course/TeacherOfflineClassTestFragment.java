/*
 * Shows a fixed list of practice labels for a course's offline tests. Tapping any row opens the
 * test completion screen. loadNetData fetches nothing, and a pull only closes the refresh
 * indicator. courseId is read from the arguments in initView.
 */
package com.zennotro.doctor.ui.fragment.teacher.course;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.teacher.TeacherOfflineClassTestAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.presenter.course.college.CollegeHomeworkAndExamPresenter;
import com.zennotro.doctor.ui.activity.teacher.course.TeacherOfflineTestCompleteSituationActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 讲师——课程详情——任务——线下课(考试)
 */
public class TeacherOfflineClassTestFragment extends BaseMvpFragment<CollegeHomeworkAndExamPresenter> {

    /**
     * Holds the labels shown by testAdapter and is refilled in place by initAdapter.
     */
    private final List<String> list = new ArrayList<>();

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private TeacherOfflineClassTestAdapter testAdapter;

    private String courseId;

    private void getIntentValue() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            // courseId stays null when no arguments or no "courseId" key are given.
            courseId = bundle.getString("courseId");
        }
    }

    @Override
    protected void initView(View rootView) {
        getIntentValue();
        recyclerView = rootView.findViewById(R.id.recyclerView);
        refreshLayout = rootView.findViewById(R.id.refresh);
        refreshLayout.setEnableLoadMore(false);
        // Pulling to refresh reloads nothing, so it only closes the refresh indicator.
        refreshLayout.setOnRefreshListener(refreshLayout -> hideLoading());
        // initAdapter needs recyclerView to have been found above.
        initAdapter();
    }

    /**
     * The list is cleared first, so each call leaves exactly nine entries.
     */
    private void initAdapter() {
        list.clear();
        // The same three labels repeat in the same order three times, so positions 0, 3 and 6 all
        // show 练习1.
        list.add("练习1");
        list.add("练习2");
        list.add("练习3");
        list.add("练习1");
        list.add("练习2");
        list.add("练习3");
        list.add("练习1");
        list.add("练习2");
        list.add("练习3");
        testAdapter = new TeacherOfflineClassTestAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(testAdapter);
        // Every row opens the same screen, and neither the position nor the row label is passed to
        // it.
        testAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                TeacherOfflineTestCompleteSituationActivity.startActivity(getActivity());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_course_offline_class_test;
    }

    /**
     * Nothing is fetched, because the rows come only from initAdapter.
     */
    @Override
    public void loadNetData() {

    }

    @Override
    public void hideLoading() {
        // Also the target of the pull listener, so it is what ends every pull.
        finishRefreshAndLoadMore(refreshLayout);
    }

}
