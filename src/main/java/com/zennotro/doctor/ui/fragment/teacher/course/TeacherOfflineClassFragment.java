/*
 * Shows a course's offline classroom rows for a teacher in a pull-to-refresh list with load-more
 * turned off. initView reads courseId from the fragment arguments, binds the views and builds the
 * adapter. Both loadNetData and each pull call getOfflineClassList, which asks the presenter for
 * the rows. The result comes back through onOfflineTaskListSuccess, which either shows the empty
 * view or swaps in the new rows. hideLoading ends the refresh state. The fragment also registers
 * for EventBus events on the main thread.
 */
package com.zennotro.doctor.ui.fragment.teacher.course;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.teacher.TeacherCourseOfflineClassroomAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.teacher.course.TeacherOfflineTaskContract;
import com.zennotro.doctor.entity.teacher.TeacherOfflineClassroomBean;
import com.zennotro.doctor.presenter.teacher.course.TeacherOfflineTaskPresenter;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 讲师——课程详情——任务——线下课(课堂)
 */
public class TeacherOfflineClassFragment extends BaseMvpFragment<TeacherOfflineTaskPresenter> implements TeacherOfflineTaskContract.View{

    /**
     * Kept final and filled in place rather than reassigned, so the reference handed to the
     * adapter in initAdapter is the one that changes before notifyDataSetChanged.
     */
    private final List<TeacherOfflineClassroomBean> list = new ArrayList<>();

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private TeacherCourseOfflineClassroomAdapter adapter;

    private String courseId;

    /**
     * courseId stays null when the fragment has no arguments or no "courseId" key, and that null
     * is then passed on to the presenter.
     */
    private void getIntentValue() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            courseId = bundle.getString("courseId");
        }
    }

    @Override
    protected void initView(View rootView) {
        // Must run before any fetch, since getOfflineClassList reads courseId.
        getIntentValue();
        recyclerView = rootView.findViewById(R.id.recyclerView);
        refreshLayout = rootView.findViewById(R.id.refresh);
        // Each pull reloads the whole list, with no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getOfflineClassList();
        });
        // initAdapter depends on recyclerView having been found above.
        initAdapter();
    }

    private void initAdapter() {
        adapter = new TeacherCourseOfflineClassroomAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_course_offline_classroom;
    }

    @Override
    public void loadNetData() {
        getOfflineClassList();
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        switch (event.getCode()) {
            case "refresh_text_list":

                break;
            default:
        }
    }

    /**
     * If mPresenter is still null at this point, a presenter is created and attached here. That
     * way a pull or loadNetData always reaches a presenter.
     */
    public void getOfflineClassList() {
        if (mPresenter == null) {
            mPresenter = new TeacherOfflineTaskPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getOfflineTaskList(courseId);
    }

    @Override
    public void hideLoading() {
        // Closes the refresh indicator through the base helper, so a pull that started a request
        // stops spinning.
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onOfflineTaskListSuccess(List<TeacherOfflineClassroomBean> moreList) {
        // When CollectionUtil reports no rows, the old rows are not cleared. They are only hidden
        // behind the empty view, and the early return skips the adapter update.
        if (CollectionUtil.isEmpty(moreList)) {
            emptyDataView.show();
            recyclerView.setVisibility(View.GONE);
            return;
        }
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        // The reloaded rows replace the ones already shown.
        list.clear();
        list.addAll(moreList);
        adapter.notifyDataSetChanged();
    }

}
