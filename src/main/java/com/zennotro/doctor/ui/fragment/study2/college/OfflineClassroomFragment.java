/*
 * Lists a course's offline classroom sessions and their tasks in a pull-to-refresh list, fetched
 * with courseId by OfflineClassroomPresenter and shown through CourseOfflineClassroomAdapter. Taps
 * on a task or a sign-in entry open the matching activity unless the course is finished, in which
 * case a dialog is shown instead. An empty reply hides the list and shows the empty-data view.
 */
package com.zennotro.doctor.ui.fragment.study2.college;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.study.college.CourseOfflineClassroomAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.contract.course.college.OfflineClassroomContract;
import com.zennotro.doctor.entity.course.OfflineClassroomBean;
import com.zennotro.doctor.manage.GoodsHelper;
import com.zennotro.doctor.presenter.course.college.OfflineClassroomPresenter;
import com.zennotro.doctor.ui.activity.study.college.ClassroomSignActivity;
import com.zennotro.doctor.ui.activity.study.college.OfflineClassroomTaskActivity;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class OfflineClassroomFragment extends BaseMvpFragment<OfflineClassroomPresenter> implements OfflineClassroomContract.View {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private final List<OfflineClassroomBean> list = new ArrayList<>();
    private CourseOfflineClassroomAdapter classroomAdapter;

    private String courseId;
    private boolean isFinishCourse = false;//课程是否已经结束

    /**
     * Without an arguments bundle, courseId stays null and isFinishCourse stays false.
     */
    private void getIntentValue() {
        if (getArguments() != null) {
            courseId = getArguments().getString("courseId");
            isFinishCourse = getArguments().getBoolean("isFinishCourse", false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_college_course_offline_classroom;
    }

    @Override
    protected void initView(View view) {
        // Arguments are read before the callbacks are set up, because the callbacks use courseId
        // and isFinishCourse.
        getIntentValue();
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refresh);
        refreshLayout.setEnableLoadMore(false);
        // Load-more is disabled, so the list always holds exactly one full reply.
        refreshLayout.setOnRefreshListener(refreshLayout -> loadNetData());
        initAdapter();
    }

    private void initAdapter() {
        classroomAdapter = new CourseOfflineClassroomAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(classroomAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        classroomAdapter.setCallback(new CourseOfflineClassroomAdapter.ClickCallback() {

            @Override
            public void onTaskDetailClick(OfflineClassroomBean.TaskBean data) {
                if (isFinishCourse) {
                    GoodsHelper.showFinishCourseDialog(getActivity());
                    return;
                }
                // Marking is allowed only when taskStatus is exactly 3; any other value opens the
                // task view with marking off.
                boolean enableMarking = data.taskStatus == 3;//是否允许批改
                OfflineClassroomTaskActivity.startActivity(getActivity(), courseId, data.prepareId, enableMarking);
            }

            @Override
            public void onSignClick(OfflineClassroomBean.TaskBean data) {
                if (isFinishCourse) {
                    GoodsHelper.showFinishCourseDialog(getActivity());
                    return;
                }
                // Sign-in needs only the task's signId, not the course id.
                ClassroomSignActivity.startActivity(getActivity(), data.signId);
            }
        });
    }

    @Override
    public void loadNetData() {
        // The presenter is created and attached on the first load and reused by later pulls.
        if (mPresenter == null) {
            mPresenter = new OfflineClassroomPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getOfflineClassroomList(courseId);
    }

    @Override
    public void hideLoading() {
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onOfflineClassroomListSuccess(List<OfflineClassroomBean> data) {
        // Old rows are cleared before the empty check, so an empty reply leaves no stale sessions
        // behind the hidden list.
        classroomAdapter.getData().clear();

        if (CollectionUtil.isEmpty(data)) {
            emptyDataView.setEmptyStr("暂无数据").show();
            recyclerView.setVisibility(View.GONE);
            return;
        }
        // A non-empty reply undoes any earlier empty state before the new rows are appended to the
        // cleared data.
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        classroomAdapter.addData(data);
    }
}
