/*
 * Shows a paged, filterable course list whose rows open one of two detail screens depending on the
 * course type. Arguments fix the course type and a default major; the search filter view can
 * replace the major, an access mode and a tag list, and each change restarts from page 1. Every
 * request goes through getCourseGoodsList, which records the wanted page in requestPage and sends
 * it with the current filters to a presenter that getPresenter creates on first use.
 * onCourseGoodsListSuccess commits that page, replaces rows on page 1 or appends, and keeps
 * load-more on only after a full page.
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
import com.zennotro.doctor.contract.course.CourseListContract;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.presenter.course.CourseListPresenter;
import com.zennotro.doctor.ui.activity.course.CourseDetailV2Activity;
import com.zennotro.doctor.ui.activity.course.collage.CollegeCourseDetailActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.Utils;
import com.zennotro.doctor.widget.view.SearchFilterView;

import java.util.ArrayList;
import java.util.List;

public class CourseListFragment extends BaseMvpFragment<CourseListPresenter> implements CourseListContract.View {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CourseAdapter courseAdapter;
    private final List<CourseBean> list = new ArrayList<>();
    private int page = 1;
    private int requestPage = 1;
    private int index;
    /**
     * mMajorId keeps the major from the arguments; tempMajorId is the one actually sent and starts
     * equal to it.
     */
    private int mCourseType, mMajorId, tempMajorId;
    private SearchFilterView filterView;
    /**
     * Null means no access-mode choice; otherwise the first value picked in the filter.
     */
    private Integer mAccessMode;
    /**
     * Tag ids from the last filter choice, passed to the presenter as given; null until a filter
     * is applied.
     */
    private List<Integer> tagIdList;

    private void getIntentValue() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The key here is lowercase "index".
            index = bundle.getInt("index", 0);
            mCourseType = bundle.getInt("courseType", 0);
            mMajorId = bundle.getInt("majorId", 0);
            tempMajorId = mMajorId;
        }
    }

    @Override
    protected void initView(View view) {
        getIntentValue();
        filterView = view.findViewById(R.id.searchFilterView);
        refreshLayout = view.findViewById(R.id.refresh);
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getCourseGoodsList(true);
        });

        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            getCourseGoodsList(false);
        });
        initFilterView();
        initAdapter();
    }

    private void initFilterView() {
        filterView.init(1, new SearchFilterView.SearchCallback() {
            @Override
            public void onTagChoice(int majorId) {
                // -1 falls back to the major passed in the arguments
                if (majorId == -1) {
                    tempMajorId = mMajorId;
                } else {
                    tempMajorId = majorId;
                }
                getCourseGoodsList(true);
            }

            @Override
            public void onFilter(List<Integer> isFree, List<Integer> list) {
                // Only the first selected value is used, so picking several access options still
                // sends one.
                mAccessMode = CollectionUtil.isEmpty(isFree) ? null : isFree.get(0);
                tagIdList = list;
                // A filter change reloads from page 1, dropping rows loaded for the old filters.
                getCourseGoodsList(true);
            }
        });
    }

    private void initAdapter() {
        courseAdapter = new CourseAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(courseAdapter);
        courseAdapter.setOnItemClickListener((adapter, view, i) -> {
            CourseBean bean = courseAdapter.getData().get(i);
            // Course type 4 opens the college detail screen with just id and name; any other type
            // passes the whole bean.
            if (bean.courseType == 4) {
                CollegeCourseDetailActivity.startActivity(getActivity(), bean.id, bean.name);
            } else {
                CourseDetailV2Activity.startActivity(getActivity(), bean);
            }
        });
    }

    /**
     * Lazily creates and attaches the presenter, so refresh, load-more and filter callbacks work
     * even before loadNetData runs.
     */
    private CourseListPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new CourseListPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    protected void loadNetData() {
        emptyDataView.showLoading();
        getCourseGoodsList(true);
    }

    /**
     * page changes only when the request succeeds, so onCourseGoodsListSuccess sees the page number
     * that was requested.
     */
    private void getCourseGoodsList(boolean isRefresh) {
        if (isRefresh) {
            requestPage = 1;
        } else {
            // Load-more asks for the page after the last one that arrived; a failed request leaves
            // page unchanged so the same page is asked for again.
            requestPage = page + 1;
        }
        getPresenter().getCourseGoodsList(requestPage, mCourseType, tempMajorId, mAccessMode, tagIdList);
    }

    @Override
    public void hideLoading() {
        Utils.finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onCourseGoodsListSuccess(int total, List<CourseBean> list) {
        page = requestPage;
        // Stops the refresh and load-more animations here as well as in hideLoading.
        Utils.finishRefreshAndLoadMore(refreshLayout);
        if (page == 1) {
            courseAdapter.getData().clear();
            if (CollectionUtil.isEmpty(list)) {
                emptyDataView.show();
                // The empty first page is still handed to the adapter after the clear, leaving no
                // rows behind the empty view.
                courseAdapter.addData(list);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        emptyDataView.hide();
        // a full page means more may follow
        refreshLayout.setEnableLoadMore(list.size() >= 15);
        courseAdapter.addData(list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_list;
    }
}
