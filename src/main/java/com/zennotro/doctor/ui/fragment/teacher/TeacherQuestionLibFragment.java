/*
 * Shows the teacher's question libraries page by page, with 10 per request. List loads stop at
 * once when no user is logged in. Refresh and load-more go through getStudyList, which sets
 * requestPage. onQuestionListSuccess copies that into page only when data arrives. An empty first
 * page shows a placeholder and disables load-more; otherwise rows are appended, and load-more
 * stays enabled only after a full page of 10. Adapter callbacks send share and finish actions to
 * the presenter, and tapping a row opens that library's chapter screen.
 */
package com.zennotro.doctor.ui.fragment.teacher;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.teacher.TeacherQuestionLibAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.impl.TeacherCallback;
import com.zennotro.doctor.contract.teacher.TeacherQuestionLibListContract;
import com.zennotro.doctor.entity.teacher.TeacherQuestionLibBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.presenter.teacher.TeacherQuestionLibPresenter;
import com.zennotro.doctor.ui.activity.teacher.question.TeacherQuestionChapterActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeacherQuestionLibFragment extends BaseMvpFragment<TeacherQuestionLibPresenter> implements TeacherQuestionLibListContract.View {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TeacherQuestionLibAdapter questionLibAdapter;
    private final List<TeacherQuestionLibBean> resourceList = new ArrayList<>();
    private int page = 1;
    /**
     * page is the last page that loaded successfully; requestPage is the page of the request in
     * flight.
     */
    private int requestPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_question_lib_list;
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
        questionLibAdapter = new TeacherQuestionLibAdapter(resourceList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(questionLibAdapter);
        questionLibAdapter.setCallback(new TeacherCallback() {
            @Override
            public void onShare(String id) {
                // Shares the library with a second argument of 4; the course list passes 1 to the
                // same kind of call.
                getPresenter().shareResource(id, 4);
            }

            @Override
            public void onFinish(String id) {
                // Asks the presenter to end the resource with the given id.
                getPresenter().endResource(id);
            }

            @Override
            public void onDelete(String id) {
            }
        });
        questionLibAdapter.setOnItemClickListener((adapter, view1, position) -> {
            TeacherQuestionLibBean bean = questionLibAdapter.getData().get(position);
            // Each row opens the chapter screen of its own library. The cast requires the host
            // context to be an Activity.
            TeacherQuestionChapterActivity.startActivity((Activity) getContext(), bean.id, "card");
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        switch (event.getCode()) {
            case "logout":
                break;
        }
    }

    private TeacherQuestionLibPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new TeacherQuestionLibPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    public void loadNetData() {
        getStudyList(true);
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
        // The page size of 10 matches the threshold in onQuestionListSuccess.
        getPresenter().getQuestionList(requestPage, 10);
    }

    @Override
    public void hideLoading() {
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onQuestionListSuccess(List<TeacherQuestionLibBean> data) {
        // Example: with page 3, load-more requests page 4. If it fails, page stays 3, and the next
        // attempt asks for 4 again.
        page = requestPage;
        if (page == 1) {
            questionLibAdapter.getData().clear();
            // An empty first page hides the list and shows the gray placeholder; an empty later
            // page is still passed to the adapter and turns load-more off.
            if (CollectionUtil.isEmpty(data)){
                emptyDataView.showGrayBg();
                recyclerView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        // 10 items keep load-more enabled; fewer mean this was the last page.
        refreshLayout.setEnableLoadMore(data.size() >= 10);
        // Appends to the adapter's data; on page 1 this follows the clear above, so the page
        // replaces the list.
        questionLibAdapter.addData(data);
    }

    @Override
    public void onShareResourceSuccess() {
        // Shows a short confirmation toast after a share succeeds.
        ToastUtil.showShort("共享成功");
    }

    @Override
    public void onFinishResourceSuccess() {

    }
}
