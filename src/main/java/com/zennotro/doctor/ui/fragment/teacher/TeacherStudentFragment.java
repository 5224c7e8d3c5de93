/*
 * Shows a paged, searchable list of students. Search input stores a keyword and reloads from page
 * 1. Pull-to-refresh and load-more go through getStudyList, which picks the page and sends it to
 * the presenter together with the stored filter fields and the keyword. onStudentListSuccess
 * commits the page and either replaces or extends the rows, showing an empty state when page 1 has
 * no students. Errors show a server-error message in the empty view.
 */
package com.zennotro.doctor.ui.fragment.teacher;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.teacher.TeacherStudentManageAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.teacher.TeacherStudentListContract;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.entity.teacher.TeacherStudentBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.presenter.teacher.TeacherStudentPresenter;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.widget.teacher.TeacherStudentFilterView;
import com.zennotro.doctor.widget.view.SearchInputView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 教师中心-学生管理
 */
public class TeacherStudentFragment extends BaseMvpFragment<TeacherStudentPresenter> implements TeacherStudentListContract.View {

    private SearchInputView searchInputView;
    private TeacherStudentFilterView studentFilterView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private final List<TeacherStudentBean> resourceList = new ArrayList<>();
    private TeacherStudentManageAdapter studentManageAdapter;
    /**
     * Pages are 1-based: reset to 1 on refresh and incremented on load-more, each only when the
     * request succeeds.
     */
    private int page = 1;
    /**
     * Page asked for by the request in flight; only a successful response copies it into page, so
     * a failed load-more is retried with the same number.
     */
    private int requestPage = 1;
    private String courseId;
    private String majorId;
    private String orgId;
    /**
     * Set by the search input and sent with every request, so later pages continue the same
     * search.
     */
    private String keyword;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_student;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected void initView(View rootView) {

        searchInputView = rootView.findViewById(R.id.searchInputView);
        studentFilterView = rootView.findViewById(R.id.studentFilterView);
        refreshLayout = rootView.findViewById(R.id.refresh);
        recyclerView = rootView.findViewById(R.id.recyclerView);

        // Load-more begins disabled and is turned on only after a full page of 10 students
        // arrives.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> getStudyList(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getStudyList(false));

        initTopView();
        initAdapter();
    }

    private void initTopView() {
        // Each submitted text replaces the keyword and reloads from page 1, so results from an
        // earlier search are cleared rather than mixed in.
        searchInputView.init(text -> {
            keyword = text;
            getStudyList(true);
        });
        studentFilterView.init(new TeacherStudentFilterView.StudentSearchCallback() {
            @Override
            public void onCollegeClick(String orgId) {
                ToastUtil.showShort("college="+orgId);
            }

            @Override
            public void onMajorClick(String major) {
                ToastUtil.showShort("major="+major);
            }

            @Override
            public void onCourseClick(String courseId) {
                ToastUtil.showShort("courseId="+courseId);
            }

            @Override
            public void onClassClick(String classId) {
                ToastUtil.showShort("classId="+classId);
            }
        });
    }

    private void initAdapter() {
        studentManageAdapter = new TeacherStudentManageAdapter(resourceList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(studentManageAdapter);

        studentManageAdapter.setOnItemClickListener((adapter, view, position) -> {
            TeacherStudentBean bean = studentManageAdapter.getData().get(position);
            ToastUtil.showShort("bean="+bean.name);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        switch (event.getCode()) {
            case "logout":
                break;
        }
    }

    @Override
    public void loadNetData() {
        getStudyList(true);
    }

    private void getStudyList(boolean refresh) {
        // When logged out, no request is made; the indicators stop and the current list and page
        // stay.
        if (LoginHelper.isNotLogin()) {
            hideLoading();
            return;
        }
        // Example: after three pages, page is 3 and load-more asks for 4; a refresh or a new
        // search always asks for 1.
        if (refresh) {
            requestPage = 1;
        } else {
            requestPage = page + 1;
        }
        emptyDataView.showLoading();

        // The presenter is created and attached on first use, before the request is sent, so its
        // result can reach this view.
        if (mPresenter == null){
            mPresenter = new TeacherStudentPresenter();
            mPresenter.attachView(this);
        }

        // Page size 10 is tied to the >= 10 test in onStudentListSuccess; the same filter values
        // go with each page, so paging stays within one query.
        mPresenter.getStudentList(requestPage, 10, courseId, majorId, orgId, keyword);

    }

    @Override
    public void hideLoading() {
        // Stops both the refresh and the load-more animation; it is also the only UI step on the
        // logged-out path.
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onError(String error) {
        super.onError(error);

        // The page counter is not touched here, so after an error load-more still asks for the
        // page after the last one that loaded.
        emptyDataView.setEmptyStr("服务器开小差了，请稍后再试")
                .show();
    }

    @Override
    public void onStudentListSuccess(List<TeacherStudentBean> infoList) {
        // Page 1 clears and notifies before anything else, so an empty result shows only the
        // no-data state with the list hidden and load-more off.
        page = requestPage;
        if (page == 1) {
            studentManageAdapter.getData().clear();
            studentManageAdapter.notifyDataSetChanged();
            if (CollectionUtil.isEmpty(infoList)) {
                emptyDataView.setEmptyStr("暂无数据")
                        .showGrayBg();
                recyclerView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        // A short page ends paging: 10 students keep load-more on, 4 turn it off; if the last full
        // page is followed by an empty one, nothing is appended and load-more turns off.
        refreshLayout.setEnableLoadMore(infoList.size() >= 10);
        studentManageAdapter.addData(infoList);
    }

    @Override
    public void onStudentOrgListSuccess(List<GoodsBean> infoList) {

    }

    @Override
    public void onStudentClassSuccess(List<GoodsBean> infoList) {

    }

    @Override
    public void onStudentCourseListSuccess(List<GoodsBean> infoList) {

    }
}
