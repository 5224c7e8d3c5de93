/*
 * Shows course search results as a paged list that reloads from page 1 whenever the keyword, the
 * major tag or the filter changes. The keyword comes first from the fragment arguments and later
 * from "refresh_search" events, while tag and access-mode picks come from the filter view's
 * callbacks. Each trigger stores its criteria in fields and calls getCourseGoodsList, which sends
 * them with a page number to the presenter. The presenter answers through
 * onCourseGoodsListSuccess, which commits the page, shows the total count, fills the rows and
 * decides whether load-more stays on. getCourseGoodsList uses mPresenter, which loadNetData
 * creates when it is still null.
 */
package com.zennotro.doctor.ui.fragment.search;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.course.CourseAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.umeng.UMengPoint;
import com.zennotro.doctor.contract.course.CourseListContract;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.presenter.course.CourseListPresenter;
import com.zennotro.doctor.ui.activity.course.CourseDetailV2Activity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.Utils;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.view.SearchFilterView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程搜索
 */
public class CourseSearchFragment extends BaseMvpFragment<CourseListPresenter> implements CourseListContract.View {

    /**
     * Search text sent with every request; set to null when a refresh event brings empty text.
     */
    private String keyword;
    private SearchFilterView filterView;
    private RecyclerView recyclerView;
    private CourseAdapter courseAdapter;
    private final List<CourseBean> list = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    /**
     * Last page whose results were shown; load-more asks for page + 1.
     */
    private int page = 1;
    /**
     * Page of the request in flight, copied into page when its response arrives.
     */
    private int requestPage = 1;

    private Integer majorId;//标签id
    private Integer accessMode;//访问模式
    private List<Integer> tagIdList;//筛选标签


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_course;
    }

    @Override
    protected void initView(View contentView) {
        keyword = getArguments().getString("keyword");
        filterView = contentView.findViewById(R.id.searchFilterView);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        refreshLayout = contentView.findViewById(R.id.refresh);
        // Load-more starts off and is turned on only after a response with at least 15 rows.
        refreshLayout.setEnableLoadMore(false);
        // Pull-down reloads page 1; pull-up asks for the page after the last one shown.
        refreshLayout.setOnRefreshListener(pRefreshLayout -> getCourseGoodsList(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getCourseGoodsList(false));

        initSearchView();
        initAdapter();
    }

    private void initSearchView() {
        filterView.init(1, new SearchFilterView.SearchCallback() {
            @Override
            public void onTagChoice(int tagId) {
                // The filter view reports -1 to clear the major filter, so majorId is sent as
                // null; any other id, e.g. 12, is sent as is.
                if (tagId == -1) {
                    majorId = null;
                } else {
                    majorId = tagId;
                }
                getCourseGoodsList(true);

            }

            @Override
            public void onFilter(List<Integer> accessMode, List<Integer> tagIdList) {
                // Only the first selected access mode is used; an empty selection clears it to
                // null.
                CourseSearchFragment.this.accessMode = CollectionUtil.isEmpty(accessMode) ? null : accessMode.get(0);
                CourseSearchFragment.this.tagIdList = tagIdList;
                getCourseGoodsList(true);
            }
        });
    }

    private void initAdapter() {
        courseAdapter = new CourseAdapter(list);
        courseAdapter.setKeyword(keyword);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(courseAdapter);
        courseAdapter.setOnItemClickListener((adapter, view, position) -> {
            UMengPoint.onEvent(getContext(), "click_search_result_click_content", "type", "course");
            // The row is read from the adapter's data at the clicked position, so it matches what
            // is on screen.
            CourseBean bean = courseAdapter.getData().get(position);
            CourseDetailV2Activity.startActivity(getActivity(), bean);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getCode()) {
            case "refresh_search":
                // Empty text becomes null and the adapter keeps its previous keyword; non-empty
                // text replaces both.
                keyword = (String) eventCenter.getData();
                if (ZMStringUtil.isNotEmpty(keyword)) {
                    courseAdapter.setKeyword(keyword);
                } else {
                    keyword = null;
                }
                getCourseGoodsList(true);
                break;
        }
    }

    @Override
    protected void loadNetData() {
        if (mPresenter == null) {
            mPresenter = new CourseListPresenter();
            mPresenter.attachView(this);
        }
        // The loading state stays until a response hides or replaces it.
        emptyDataView.showLoading();
        getCourseGoodsList(true);
    }

    /**
     * 获取课程列表
     *
     * @param isRefresh true-下拉 false-上拉
     */
    private void getCourseGoodsList(boolean isRefresh) {
        // The page number changes only when the request succeeds. The response handler then sees
        // the page that was asked for.
        if (isRefresh) {
            requestPage = 1;
        } else {
            requestPage = page + 1;
        }
        mPresenter.getCourseGoodsList(requestPage, majorId, accessMode, keyword, tagIdList);
    }

    @Override
    public void hideLoading() {
        Utils.finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onCourseGoodsListSuccess(int totalCount, List<CourseBean> courseListBeans) {
        // Committing here means a failed load-more leaves page unchanged, so the next pull-up asks
        // for the same page again.
        page = requestPage;
        Utils.finishRefreshAndLoadMore(refreshLayout);
        // The filter view shows the total number of matches, not the size of this page.
        filterView.setSearchCount(totalCount);
        // A first page replaces all rows shown before.
        if (page == 1) {
            courseAdapter.getData().clear();
            // An empty first page hides the list, shows the empty view and turns load-more off.
            if (CollectionUtil.isEmpty(courseListBeans)) {
                emptyDataView.show();
                recyclerView.setVisibility(View.GONE);
                courseAdapter.addData(courseListBeans);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        // A page of 15 or more rows keeps load-more on; a shorter one, e.g. 9 rows, is treated as
        // the last page and turns it off.
        refreshLayout.setEnableLoadMore(courseListBeans.size() < 15 ? false : true);
        recyclerView.setVisibility(View.VISIBLE);
        emptyDataView.hide();
        courseAdapter.addData(courseListBeans);
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }
}
