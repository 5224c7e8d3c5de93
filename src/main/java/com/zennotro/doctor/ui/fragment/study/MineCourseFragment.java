/*
 * Shows the user's courses of one type as a paged, pull-to-refresh list; a tap logs an analytics
 * event before opening the course detail screen. The argument courseIndex picks the type sent with
 * each request. getCourseList records the wanted page in requestPage, creates the presenter on
 * first use and asks for that page; onCourseListSuccess commits the page, swaps between the list
 * and the empty view, and keeps load-more on only after a full page.
 */
package com.zennotro.doctor.ui.fragment.study;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.study.MineCourseAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.umeng.UMengPoint;
import com.zennotro.doctor.contract.course.MineCourseListContract;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.presenter.course.MineCoursePresenter;
import com.zennotro.doctor.ui.activity.course.CourseDetailV2Activity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MineCourseFragment extends BaseMvpFragment<MineCoursePresenter> implements MineCourseListContract.View {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MineCourseAdapter courseAdapter;
    private final List<CourseBean> list = new ArrayList<>();
    private int page = 1;
    private int requestPage = 1;
    /**
     * Course type sent to the presenter; courseIndex 0 maps to 1, 1 maps to 2, and any other value
     * leaves the default 1.
     */
    private int courseType = 1;

    private void getIntentValue() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt without a default returns 0 when the key is missing, which maps to type 1.
            int courseIndex = bundle.getInt("courseIndex");
            if (courseIndex == 0) {
                courseType = 1;
            } else if (courseIndex == 1) {
                courseType = 2;
            }
        }
    }

    @Override
    protected void initView(View view) {
        getIntentValue();
        refreshLayout = view.findViewById(R.id.refresh);
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> getCourseList(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getCourseList(false));
        initAdapter();
    }

    private void initAdapter() {
        courseAdapter = new MineCourseAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(courseAdapter);
        courseAdapter.setOnItemClickListener((adapter, view, i) -> {
            String courseName;
            if (courseType == 1) {
                courseName = "平台课程";
            } else if (courseType == 2) {
                courseName = "精品课程";
            } else {
                courseName = "高校课程";
            }
            // The event carries a label chosen from courseType and is sent before the detail
            // screen is opened.
            UMengPoint.onEvent(getContext(), "click_course", "courseType", courseName);
            CourseBean bean = courseAdapter.getData().get(i);
            CourseDetailV2Activity.startActivity(getActivity(), bean);
        });
    }

    @Override
    protected void loadNetData() {
        getCourseList(true);
    }

    private void getCourseList(boolean isRefresh) {
        if (isRefresh) {
            requestPage = 1;
        } else {
            // For example with page 3 shown, load-more requests 4; page only becomes 4 once
            // onCourseListSuccess runs.
            requestPage = page + 1;
        }
        // Creating the presenter here, not only in loadNetData, lets any gesture be the first
        // request.
        if (mPresenter == null) {
            mPresenter = new MineCoursePresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getCourseList(requestPage, courseType);
    }

    @Override
    public void onCourseListSuccess(List<CourseBean> list) {
        page = requestPage;
        // Stops the refresh or load-more animation on every successful answer.
        Utils.finishRefreshAndLoadMore(refreshLayout);
        if (page == 1) {
            courseAdapter.getData().clear();
            if (CollectionUtil.isEmpty(list)) {
                refreshLayout.setEnableLoadMore(false);
                emptyDataView.show();
                // An empty first page hides the list so only the empty view shows; a later
                // non-empty answer makes it visible again.
                recyclerView.setVisibility(View.GONE);
                return;
            }
        }
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        // a full page means more may follow
        refreshLayout.setEnableLoadMore(list.size() >= 15);
        courseAdapter.addData(list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_mine_list;
    }
}
