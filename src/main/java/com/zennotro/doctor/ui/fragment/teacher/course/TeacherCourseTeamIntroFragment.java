/*
 * Shows the course teaching team as a list built locally from one fixed entry, with an add button
 * that opens the add-member screen. Pulling to refresh runs loadNetData, whose body is empty, and
 * then closes the indicator at once.
 */
package com.zennotro.doctor.ui.fragment.teacher.course;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.teacher.TeacherTeamMemberAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.presenter.course.college.CollegeHomeworkAndExamPresenter;
import com.zennotro.doctor.ui.activity.teacher.TeacherAddTeamMemberActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程老师管理-团队介绍
 */
public class TeacherCourseTeamIntroFragment extends BaseMvpFragment<CollegeHomeworkAndExamPresenter>  {
    
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private TeacherTeamMemberAdapter adapter;
    private final List<String> stuList = new ArrayList<>();

    /**
     * Read from the "courseId" argument; null when the fragment has no arguments.
     */
    private String courseId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_course_team_intro;
    }

    private void getIntentValue() {
        if (getArguments() != null) {
            courseId = getArguments().getString("courseId");
        }
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected void initView(View rootView) {
        getIntentValue();

        //添加团队老师
        rootView.findViewById(R.id.tv_add).setOnClickListener(v -> {
            TeacherAddTeamMemberActivity.startActivity(getActivity());
        });


        recyclerView = rootView.findViewById(R.id.recyclerView);
        refreshLayout = rootView.findViewById(R.id.refresh);

        // Load-more is off. A pull reloads the data and ends when hideLoading calls
        // finishRefreshAndLoadMore.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            loadNetData();
            hideLoading();
        });

        initStudentAdapter();
    }

    private void initStudentAdapter(){
        // Clearing first keeps the list at one row however often this runs, and a new adapter is
        // attached each time.
        stuList.clear();
        stuList.add("王五");

        adapter = new TeacherTeamMemberAdapter(stuList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        String eventCode = eventCenter.getCode();
        switch (eventCode) {
            case "refresh_text_list":
                break;
        }
    }

    /**
     * No request is made here, so a refresh has nothing to wait for and the listener ends it
     * directly.
     */
    @Override
    public void loadNetData() {
    }

    @Override
    public void hideLoading() {
        // Ends the refresh animation started by a pull; load-more is never on here.
        finishRefreshAndLoadMore(refreshLayout);
    }

}
