/*
 * Shows a list of student name strings in a RecyclerView and sets up one of two headers depending
 * on the "index" argument. With index 0, a three-option filter row is shown whose taps only move
 * the selected icon between the options. Any other index hides the filter and shows a bottom
 * button that opens a notice-push dialog with a fixed message. Tapping a row opens
 * TeacherStatisticReportStudentActivity for that row's string. Pull-to-refresh loads nothing and
 * only ends its own animation, and load-more is turned off.
 */
package com.zennotro.doctor.ui.fragment.teacher.course;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.teacher.TeacherStatisticReportStudentAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.manage.teacher.TeacherHelper;
import com.zennotro.doctor.presenter.course.college.CollegeHomeworkAndExamPresenter;
import com.zennotro.doctor.ui.activity.teacher.TeacherStatisticReportStudentActivity;

import java.util.ArrayList;
import java.util.List;

public class TeacherStatisticReportStudentListFragment extends BaseMvpFragment<CollegeHomeworkAndExamPresenter> {

    private LinearLayout llFilter;
    private TextView tvAll, tvReadOver, tvReadWait;
    private LinearLayout llBottomArea;
    private TextView tvSendPush;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private TeacherStatisticReportStudentAdapter studentAdapter;
    private String courseId;
    /**
     * Selects the mode: 0 shows the filter row and any other value shows the push button. It is
     * also 0 when the arguments or the key are missing.
     */
    private int index;
    private final List<String> stuList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_statistic_report_student_list;
    }

    /**
     * Must run before initTopView, which branches on index. Without arguments, courseId stays null
     * and index keeps 0.
     */
    private void getIntentValue() {
        if (getArguments() != null) {
            courseId = getArguments().getString("courseId");
            index = getArguments().getInt("index", 0);
        }
    }

    @Override
    protected void initView(View view) {
        getIntentValue();
        llFilter = view.findViewById(R.id.ll_filter);
        tvAll = view.findViewById(R.id.tv_all);
        tvReadOver = view.findViewById(R.id.tv_read_over);
        tvReadWait = view.findViewById(R.id.tv_read_wait);
        llBottomArea = view.findViewById(R.id.ll_bottom_area);
        tvSendPush = view.findViewById(R.id.tv_send_push);
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refresh);
        refreshLayout.setEnableLoadMore(false);
        // The refresh gesture fetches nothing; calling hideLoading at once stops the spinner so it
        // does not keep spinning.
        refreshLayout.setOnRefreshListener(refreshLayout -> hideLoading());
        initTopView();

        initStudentAdapter();
    }

    private void initTopView() {
        // The two modes exclude each other: each branch shows one area, hides the other, and wires
        // listeners only for the views it shows.
        if (index == 0) {
            llBottomArea.setVisibility(View.GONE);
            llFilter.setVisibility(View.VISIBLE);
            // Each of the three listeners gives its own tab icon_choice_3 and the other two
            // icon_choice_1 as start drawable, so exactly one tab looks selected after a tap. The
            // list itself is not changed by these taps.
            tvAll.setOnClickListener(v -> {
                tvAll.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_3, 0, 0, 0);
                tvReadOver.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_1, 0, 0, 0);
                tvReadWait.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_1, 0, 0, 0);
            });
            tvReadOver.setOnClickListener(v -> {
                tvAll.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_1, 0, 0, 0);
                tvReadOver.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_3, 0, 0, 0);
                tvReadWait.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_1, 0, 0, 0);
            });
            tvReadWait.setOnClickListener(v -> {
                tvAll.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_1, 0, 0, 0);
                tvReadOver.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_1, 0, 0, 0);
                tvReadWait.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_3, 0, 0, 0);
            });
        } else {
            llFilter.setVisibility(View.GONE);
            llBottomArea.setVisibility(View.VISIBLE);
            tvSendPush.setOnClickListener(v -> {
                TeacherHelper.showNoticePushDialog(getActivity(),"同学你好，《课程名称》下的“切片名称”实验报告未提交，为了避免影响课程成绩，请尽快完成！");
            });
        }
    }

    private void initStudentAdapter() {
        //TODO test data
        stuList.clear();
        stuList.add("张三");
        stuList.add("李四");
        stuList.add("钱七");
        stuList.add("王五");
        stuList.add("李四");
        stuList.add("王五");
        stuList.add("李四");
        stuList.add("王五");
        stuList.add("钱七");
        stuList.add("李四");
        stuList.add("王五");
        stuList.add("钱七");
        stuList.add("李四");
        stuList.add("王五");
        stuList.add("钱七");

        studentAdapter = new TeacherStatisticReportStudentAdapter(stuList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(studentAdapter);
        // The position comes from the adapter, so getData().get(position) is the tapped row's
        // string, which is passed on as-is to the next screen.
        studentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                TeacherStatisticReportStudentActivity.startActivity(getActivity(), studentAdapter.getData().get(position));
            }
        });
    }

    @Override
    public void loadNetData() {

    }

    @Override
    public void hideLoading() {
        finishRefreshAndLoadMore(refreshLayout);
    }

}
