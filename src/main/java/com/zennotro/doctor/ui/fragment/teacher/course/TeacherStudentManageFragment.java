/*
 * Lists the students of a course a page at a time, ten rows per request, through
 * TeacherStudentManagePresenter, with pull-to-refresh and load-more. loadNetData and refresh both
 * ask for page 1, and load-more asks for the page after the last one loaded. The presenter answers
 * through onStudentManageListSuccess, which replaces or appends rows and decides whether load-more
 * stays on. Major and class taps on the title view open filter dialogs, while search and the
 * adapter's remove and change callbacks only show a toast. The fragment also subscribes to
 * EventBus events on the main thread.
 */
package com.zennotro.doctor.ui.fragment.teacher.course;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.teacher.TeacherStudentManageAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.teacher.course.TeacherStudentManageContract;
import com.zennotro.doctor.entity.teacher.TeacherStudentBean;
import com.zennotro.doctor.presenter.teacher.course.TeacherStudentManagePresenter;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.widget.teacher.StudentManageTitleView;
import com.zennotro.doctor.widget.teacher.TeacherClassFilterDialog;
import com.zennotro.doctor.widget.teacher.TeacherMajorFilterDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 教师端 - 课程-学生管理
 */
public class TeacherStudentManageFragment extends BaseMvpFragment<TeacherStudentManagePresenter> implements TeacherStudentManageContract.View {

    private StudentManageTitleView studentManageView;
    public TextView tvClassCount, tvStudentCount;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private TeacherStudentManageAdapter manageAdapter;
    private final List<TeacherStudentBean> stuList = new ArrayList<>();
    /**
     * These are the filter values sent with every list request, in the order courseId, majorId,
     * orgId, keyword. courseId comes from the fragment arguments.
     */
    private String courseId, orgId, majorId, keyword;
    /**
     * Last page loaded. Page 1 with an empty result is what switches to the empty view. A
     * load-more asks for requestPage, which becomes the page only when the request succeeds.
     */
    private int page = 1;
    private int requestPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_course_student_manage;
    }

    private void getIntentValue() {
        if (getArguments() != null) {
            courseId = getArguments().getString("courseId");
        }
    }

    @Override
    protected void initView(View view) {
        getIntentValue();
        studentManageView = view.findViewById(R.id.studentManageView);
        tvClassCount = view.findViewById(R.id.tv_class_count);
        tvStudentCount = view.findViewById(R.id.tv_student_count);
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refresh);
        // Load-more starts off and is turned on only by a success callback that returns a full
        // page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            requestPage = 1;
            getStudentManageList();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Derived from page, not requestPage. After page 2 is loaded, load-more asks for 3; if
            // that request does not succeed, page is still 2 and the next load-more asks for 3
            // again rather than skipping to 4.
            requestPage = page + 1;
            getStudentManageList();
        });
        initTitleSearch();

        initStudentAdapter();
    }


    private void initTitleSearch() {
        studentManageView.init(new StudentManageTitleView.StudentSearchCallback() {
            @Override
            public void onSearch(String keyword) {
                ToastUtil.showShort("keyword=" + keyword);
            }

            @Override
            public void onMajorClick() {
                // The keyboard is closed before the dialog opens, so it is not left over the
                // dialog.
                KeyBoardUtil.hideSoftKeyboard(getActivity()); //隐藏软键盘
                TeacherMajorFilterDialog dialog = new TeacherMajorFilterDialog(getContext(), studentManageView);
                dialog.show("");
            }

            @Override
            public void onClassClick() {
                KeyBoardUtil.hideSoftKeyboard(getActivity()); //隐藏软键盘
                TeacherClassFilterDialog dialog = new TeacherClassFilterDialog(getContext(), studentManageView);
                dialog.show("");
            }
        });
    }

    private void initStudentAdapter() {
        manageAdapter = new TeacherStudentManageAdapter(stuList);
        // Marks the adapter as used from the course screen; what that changes is decided inside
        // the adapter.
        manageAdapter.setFromCourse(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(manageAdapter);
        manageAdapter.setCallback(new TeacherStudentManageAdapter.ManageCallback() {
            @Override
            public void onRemove(String name) {
                ToastUtil.showShort("onRemove name=" + name);
            }

            @Override
            public void onChange(String name) {
                ToastUtil.showShort("onChange name=" + name);
            }
        });
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    /**
     * ThreadMode.MAIN delivers each EventCenter on the main thread, so a handler here may touch
     * views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getCode()) {
            case "refresh_text_list":


                break;
            default:
                break;
        }
    }

    @Override
    public void loadNetData() {
        requestPage = 1;
        getStudentManageList();
    }

    /**
     * Creates and attaches the presenter on first use if none is set yet, so an early refresh does
     * not hit null. It sends the current requestPage with a page size of 10, the same number the
     * success callback uses for its full-page test.
     */
    private void getStudentManageList() {
        if (mPresenter == null) {
            mPresenter = new TeacherStudentManagePresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getStudentManageList(requestPage, 10, courseId, majorId, orgId, keyword);
    }

    @Override
    public void hideLoading() {
        finishRefreshAndLoadMore(refreshLayout);
    }

    /**
     * An empty or null first page shows the empty view, hides the list and disables load-more.
     * Otherwise load-more stays on only for a full page, as another may follow. For example, 10
     * rows keeps it on, while 7 rows marks the last page. Rows are appended to the adapter; page 1
     * clears the earlier rows first.
     */
    @Override
    public void onStudentManageListSuccess(List<TeacherStudentBean> list) {
        // requestPage is copied here, only on success, so page names the page whose rows were last
        // added.
        page = requestPage;
        if (page == 1) {
            stuList.clear();
            // Notified right after clearing so the RecyclerView drops the old rows even when the
            // empty branch returns before any addData.
            manageAdapter.notifyDataSetChanged();
        }
        if (page == 1 && CollectionUtil.isEmpty(list)) {
            emptyDataView.show();
            recyclerView.setVisibility(View.GONE);
            refreshLayout.setEnableLoadMore(false);
            return;
        }
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        refreshLayout.setEnableLoadMore(list.size() >= 10);
        manageAdapter.addData(list);
    }

}
