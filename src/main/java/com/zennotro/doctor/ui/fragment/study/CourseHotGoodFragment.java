/*
 * Shows the courses for one tab as a paged, pull-to-refresh list whose rows open the course detail
 * screen. loadNetData creates and attaches the presenter on first use, shows the loading view and
 * asks for page 1; refresh and load-more both go through getRecommendCourse, which stores the
 * wanted page in requestPage. The presenter answers in onRecommendCourseSuccess, which commits
 * that page, replaces the rows on page 1 or appends otherwise, and decides whether load-more stays
 * on.
 */
package com.zennotro.doctor.ui.fragment.study;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.course.CourseAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.contract.course.RecommendCourseListContract;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.presenter.course.RecommendCoursePresenter;
import com.zennotro.doctor.ui.activity.course.CourseDetailV2Activity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class CourseHotGoodFragment extends BaseMvpFragment<RecommendCoursePresenter> implements RecommendCourseListContract.View {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CourseAdapter courseAdapter;
    private final List<CourseBean> list = new ArrayList<>();
    private int page = 1;
    private int requestPage = 1;
    /**
     * Tab id from the "tabId" argument, 0 when absent, sent with every request.
     */
    private int tabId;

    private void getIntentValue() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            tabId = bundle.getInt("tabId", 0);
        }
    }

    @Override
    protected void initView(View view) {
        getIntentValue();
        refreshLayout = view.findViewById(R.id.refresh);
        recyclerView = view.findViewById(R.id.recyclerView);
        // Off until an answer holds a full page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getRecommendCourse(true);
        });

        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            getRecommendCourse(false);
        });
        initAdapter();
    }

    private void initAdapter() {
        courseAdapter = new CourseAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(courseAdapter);
        courseAdapter.setOnItemClickListener((adapter, view, i) -> {
            CourseBean bean = courseAdapter.getData().get(i);
            CourseDetailV2Activity.startActivity(getActivity(), bean);
        });
    }

    @Override
    protected void loadNetData() {
        // Created here on first load; getRecommendCourse uses mPresenter directly, so the refresh
        // and load-more gestures depend on this having run first.
        if (mPresenter == null) {
            mPresenter = new RecommendCoursePresenter();
            mPresenter.attachView(this);
        }
        emptyDataView.showLoading();
        getRecommendCourse(true);
    }

    /**
     * page changes only when the request succeeds, so onRecommendCourseSuccess reads the page
     * number that was requested.
     */
    private void getRecommendCourse(boolean isRefresh) {
        if (isRefresh) {
            requestPage = 1;
        } else {
            // For example, with page 2 shown a load-more asks for 3; if that request fails page
            // stays 2 and the next load-more asks for 3 again.
            requestPage = page + 1;
        }
        mPresenter.getRecommendCourse(requestPage, tabId, 2);
    }

    @Override
    public void hideLoading() {
        // Stops whichever refresh or load-more animation is running.
        Utils.finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onRecommendCourseSuccess(List<CourseBean> list) {
        page = requestPage;
        if (page == 1) {
            courseAdapter.getData().clear();
            // Clearing before the empty check means an empty first page removes the old rows
            // rather than leaving them under the empty view.
            courseAdapter.notifyDataSetChanged();
            if (CollectionUtil.isEmpty(list)) {
                emptyDataView.show();
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        // a full page means more may follow
        refreshLayout.setEnableLoadMore(list.size() >= 15);
        emptyDataView.hide();
        // For example a 15-item answer keeps load-more on; a following 7-item answer is appended
        // and turns it off.
        courseAdapter.addData(list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_hot_good_list;
    }
}
