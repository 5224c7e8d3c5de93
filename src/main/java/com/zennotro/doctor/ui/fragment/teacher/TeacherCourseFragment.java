/*
 * Shows a teacher's course list page by page, with a tab view that switches the release filter
 * sent with each request. Pull-to-refresh, load-more, tab changes and login events all go through
 * getStudyList. It sets requestPage, and onCourseListSuccess copies that into page only when data
 * arrives. An empty first page shows a placeholder and disables load-more. Otherwise each page is
 * appended, and load-more stays enabled only after a page of at least 10 items. Adapter callbacks
 * send share and finish actions to the presenter, and a successful share shows a short toast.
 */
package com.zennotro.doctor.ui.fragment.teacher;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.teacher.TeacherCourseAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.impl.TeacherCallback;
import com.zennotro.doctor.contract.teacher.TeacherCourseListContract;
import com.zennotro.doctor.entity.teacher.TeacherCourseBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.presenter.teacher.TeacherCoursePresenter;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.widget.view.SwitchStudyTabView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeacherCourseFragment extends BaseMvpFragment<TeacherCoursePresenter> implements TeacherCourseListContract.View {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TeacherCourseAdapter courseAdapter;
    private final List<TeacherCourseBean> resourceList = new ArrayList<>();
    /**
     * page is the last page that loaded successfully; requestPage is the page of the request in
     * flight.
     */
    private int page = 1;
    private int requestPage = 1;
    /**
     * Filter value sent with every list request; it starts at 8, the same value tab item 2
     * selects.
     */
    private int isRelease = 8;
    private SwitchStudyTabView studyTabView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_course;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected void initView(View view) {
        studyTabView = view.findViewById(R.id.studyTabView);
        refreshLayout = view.findViewById(R.id.refresh);
        recyclerView = view.findViewById(R.id.recyclerView);
        // Load-more stays off until a first page with at least 10 items arrives.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> getStudyList(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getStudyList(false));

        initStudyTabView();
        initAdapter();
    }

    private void initStudyTabView() {
        studyTabView.init(10, item -> {
            // Tab item 2 selects filter 8, and any other item selects filter 2; the list then
            // reloads from page 1.
            isRelease = item == 2 ? 8 : 2;
            getStudyList(true);
        });
    }

    private void initAdapter() {
        courseAdapter = new TeacherCourseAdapter(resourceList);
        courseAdapter.setType(1);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(courseAdapter);
        courseAdapter.setCallback(new TeacherCallback() {
            @Override
            public void onShare(String id) {
                // Shares the course with a second argument of 1; the question library passes 4 to
                // the same kind of call.
                getPresenter().shareResource(id, 1);
            }

            @Override
            public void onFinish(String id) {
                getPresenter().endResource(id);
            }

            @Override
            public void onDelete(String id) {
            }
        });
        courseAdapter.setOnItemClickListener((adapter, view1, position) -> {
            TeacherCourseBean bean = courseAdapter.getData().get(position);
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        switch (event.getCode()) {
            case "login_data":
                initStudyTabView();
                getStudyList(true);
                break;
            case "logout":
                initStudyTabView();
                break;
        }
    }

    @Override
    public void loadNetData() {
        getStudyList(true);
    }

    private TeacherCoursePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new TeacherCoursePresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    private void getStudyList(boolean isRefresh) {
        // When logged out, the refresh and load-more indicators are stopped and no request is
        // sent.
        if (LoginHelper.isNotLogin()) {
            hideLoading();
            return;
        }
        // Refresh restarts at page 1. Load-more advances the page only when the request succeeds.
        if (isRefresh) {
            requestPage = 1;
        } else {
            requestPage = page + 1;
        }
        emptyDataView.showLoading();
        getPresenter().getCourseList(requestPage, isRelease);
    }

    @Override
    public void hideLoading() {
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onCourseListSuccess(List<TeacherCourseBean> data) {
        // Example: with page 2, load-more requests page 3, and page becomes 3 only here. If that
        // request fails, page stays 2, so the next load-more asks for page 3 again.
        page = requestPage;
        if (page == 1) {
            courseAdapter.getData().clear();
            // An empty first page hides the list and shows the placeholder text; the earlier rows
            // have already been cleared.
            if (CollectionUtil.isEmpty(data)){
                emptyDataView.setEmptyStr("暂无数据").showGrayBg();
                recyclerView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        // 10 items keep load-more enabled; 7 items mean this was the last page.
        refreshLayout.setEnableLoadMore(data.size() >= 10);
        // Appends to the adapter's data; on page 1 this follows the clear above, so the page
        // replaces the list.
        courseAdapter.addData(data);
    }

    @Override
    public void onShareResourceSuccess() {
        ToastUtil.showShort("共享成功");
    }

    @Override
    public void onFinishResourceSuccess() {

    }
}
