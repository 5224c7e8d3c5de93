/*
 * Shows a teacher's test papers page by page, with 10 papers per request. Pull-to-refresh and
 * load-more both go through getStudyList, which sets requestPage. onPaperListSuccess copies that
 * into page only when data arrives, so a failed load-more is retried with the same page number. An
 * empty first page shows a placeholder, and a request error shows a server-busy message in the
 * same empty view. Tapping a row opens the teacher test paper list screen.
 */
package com.zennotro.doctor.ui.fragment.teacher;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.teacher.TeacherPaperAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.teacher.TeacherPaperListContract;
import com.zennotro.doctor.entity.teacher.TeacherPaperBean;
import com.zennotro.doctor.presenter.teacher.TeacherPaperPresenter;
import com.zennotro.doctor.ui.activity.teacher.TeacherTestPaperListActivity;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeacherPaperFragment extends BaseMvpFragment<TeacherPaperPresenter> implements TeacherPaperListContract.View {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TeacherPaperAdapter examPaperAdapter;
    private final List<TeacherPaperBean> resourceList = new ArrayList<>();
    /**
     * page is the last page that loaded successfully; requestPage is the page of the request in
     * flight.
     */
    private int page = 1;
    private int requestPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_exam_list;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected void initView(View view) {
        refreshLayout = view.findViewById(R.id.refresh);
        recyclerView = view.findViewById(R.id.recyclerView);
        // Load-more stays off until a first page with at least 10 items arrives.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> getStudyList(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getStudyList(false));

        initAdapter();
    }

    private void initAdapter() {
        examPaperAdapter = new TeacherPaperAdapter(resourceList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(examPaperAdapter);
        examPaperAdapter.setOnItemClickListener((adapter, view1, position) -> {
            TeacherPaperBean bean = examPaperAdapter.getData().get(position);
            // Opens the test paper list screen with only the hosting activity, whichever row was
            // tapped.
            TeacherTestPaperListActivity.startActivity(getActivity());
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

    private TeacherPaperPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new TeacherPaperPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    /**
     * This list has no login check. Refresh resets to page 1 and load-more advances the page
     * only when the request succeeds.
     */
    private void getStudyList(boolean isRefresh) {
        if (isRefresh) {
            requestPage = 1;
        } else {
            requestPage = page + 1;
        }
        emptyDataView.showLoading();
        // The page size of 10 matches the threshold in onPaperListSuccess, so a full page is what
        // turns load-more back on.
        getPresenter().getPaperList(requestPage, 10);
    }

    @Override
    public void hideLoading() {
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onError(String error) {
        // Runs the base error handling first, then puts the server-busy message into the empty
        // view.
        super.onError(error);
        emptyDataView.setEmptyStr("服务器开小差了，请稍后再试").show();
    }

    @Override
    public void onPaperListSuccess(List<TeacherPaperBean> data) {
        // Example: with page 1, load-more requests page 2; only a successful response moves page
        // to 2.
        page = requestPage;
        if (page == 1) {
            examPaperAdapter.getData().clear();
            // An empty first page hides the list and shows the gray placeholder; the previous rows
            // are cleared just above.
            if (CollectionUtil.isEmpty(data)){
                emptyDataView.showGrayBg();
                recyclerView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        // 10 items keep load-more enabled; fewer mean no further page is requested.
        refreshLayout.setEnableLoadMore(data.size() >= 10);
        examPaperAdapter.addData(data);
    }
}
