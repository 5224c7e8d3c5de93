/*
 * Hosts three statistics panels from its layout and a three-tab bar that switches between them.
 * initView reads courseId, binds the views, turns off load-more and wires the pull to loadNetData,
 * which fetches nothing. initTabView then registers checkTabView with the tab bar. checkTabView
 * shows the one panel that matches the tab index and hides the other two.
 */
package com.zennotro.doctor.ui.fragment.teacher.course;

import android.os.Bundle;
import android.view.View;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.presenter.course.college.CollegeHomeworkAndExamPresenter;
import com.zennotro.doctor.widget.teacher.TeacherThreeTabView;

/**
 * 讲师——课程详情——统计分析
 */
public class TeacherStatisticAnalysisFragment extends BaseMvpFragment<CollegeHomeworkAndExamPresenter> {

    /**
     * The tab bar's callback is the only thing in this class that changes which of the three
     * panels below is visible.
     */
    private TeacherThreeTabView tabView;
    private TeacherStatisticAnalysisView1 analysisView1;
    private TeacherStatisticAnalysisView2 analysisView2;
    private TeacherStatisticAnalysisView3 analysisView3;

    private SmartRefreshLayout refreshLayout;

    private String courseId;

    private void getIntentValue() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            courseId = bundle.getString("courseId");
        }
    }

    @Override
    protected void initView(View rootView) {
        getIntentValue();
        tabView = rootView.findViewById(R.id.tabView);
        analysisView1 = rootView.findViewById(R.id.analysisView1);
        analysisView2 = rootView.findViewById(R.id.analysisView2);
        analysisView3 = rootView.findViewById(R.id.analysisView3);
        refreshLayout = rootView.findViewById(R.id.refresh);
        // Pull-to-refresh only, with no paging.
        refreshLayout.setEnableLoadMore(false);
        // Pulling to refresh reloads the data and closes the refresh indicator.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            loadNetData();
            // Called right after loadNetData, so the indicator closes at once instead of waiting
            // for a request.
            refreshLayout.finishRefresh();
        });
        initTabView();
    }

    private void initTabView() {
        // Hands the tab bar the value 1 and checkTabView as its callback. Which panel shows before
        // the first callback depends on the layout and on TeacherThreeTabView.
        tabView.init(1, this::checkTabView);
    }

    /**
     * Indexes 0, 1 and 2 map to panels 1, 2 and 3. For example, index 1 shows analysisView2 and
     * hides the others. Any other index changes nothing and leaves the current panel as it was.
     */
    public void checkTabView(int index) {
        if (index == 0) {
            analysisView1.setVisibility(View.VISIBLE);
            analysisView2.setVisibility(View.GONE);
            analysisView3.setVisibility(View.GONE);
        } else if (index == 1) {
            analysisView1.setVisibility(View.GONE);
            analysisView2.setVisibility(View.VISIBLE);
            analysisView3.setVisibility(View.GONE);
        } else if (index == 2) {
            analysisView1.setVisibility(View.GONE);
            analysisView2.setVisibility(View.GONE);
            analysisView3.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_course_statistic_analysis;
    }

    @Override
    public void loadNetData() {

    }

    @Override
    public void hideLoading() {
        // Closes the refresh indicator through the base helper.
        finishRefreshAndLoadMore(refreshLayout);
    }

}
