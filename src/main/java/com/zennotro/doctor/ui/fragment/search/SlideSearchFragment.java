/*
 * Shows slide-library search results as a paged list that reloads from page 1 when the keyword,
 * tag or access mode changes. The keyword comes from the fragment arguments and from
 * "refresh_search" events, and the filter view's callbacks supply tag and access mode. Each
 * trigger stores its value and calls getSlideLibList, which sends page, keyword, tag and access
 * mode to the presenter. onMoreSlideLibSuccess commits the requested page, shows the total count,
 * fills or clears the rows and sets load-more. loadNetData creates the presenter when it is still
 * null, and getSlideLibList uses it.
 */
package com.zennotro.doctor.ui.fragment.search;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.slide.SlideMoreAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.umeng.UMengPoint;
import com.zennotro.doctor.contract.slide.SlideLibListContract;
import com.zennotro.doctor.entity.slide.SlideLibBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.presenter.slide.SlideLibPresenter;
import com.zennotro.doctor.ui.activity.slide.SlideListActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.Utils;
import com.zennotro.doctor.widget.view.SearchFilterView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 切片库搜索
 */
public class SlideSearchFragment extends BaseMvpFragment<SlideLibPresenter> implements SlideLibListContract.View {

    /**
     * Search text sent with every request; stays null when the fragment has no arguments.
     */
    private String mKeyword;
    private SearchFilterView filterView;
    private RecyclerView recyclerView;
    private SlideMoreAdapter slideAdapter;
    private final List<SlideLibBean> list = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    /**
     * Tag chosen in the filter view, sent with each request; null until a tag is picked.
     */
    private Integer mTagId;
    private Integer mAccessMode;//访问模式

    /**
     * Last page whose results were shown; load-more asks for page + 1.
     */
    private int page = 1;
    /**
     * Page of the request in flight, copied into page when its response arrives.
     */
    private int requestPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_course;
    }

    @Override
    protected void initView(View contentView) {
        if (getArguments() != null) {
            mKeyword = getArguments().getString("keyword");
        }
        filterView = contentView.findViewById(R.id.searchFilterView);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        refreshLayout = contentView.findViewById(R.id.refresh);
        // Load-more starts off and is turned on only after a response with at least 15 rows.
        refreshLayout.setEnableLoadMore(false);
        // Pull-down reloads page 1; pull-up asks for the page after the last one shown.
        refreshLayout.setOnRefreshListener(pRefreshLayout -> getSlideLibList(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getSlideLibList(false));

        initSearchView();
        initAdapter();
    }

    private void initSearchView() {
        filterView.init(2, new SearchFilterView.SearchCallback() {
            @Override
            public void onTagChoice(int tagId) {
                // The tag id is stored exactly as the filter view reports it.
                mTagId = tagId;
                getSlideLibList(true);
            }

            @Override
            public void onFilter(List<Integer> accessMode, List<Integer> tagIdList) {
                // Only the first selected access mode is used; an empty selection clears it to
                // null.
                mAccessMode = CollectionUtil.isEmpty(accessMode) ? null : accessMode.get(0);
                getSlideLibList(true);
            }
        });
    }

    private void initAdapter() {
        slideAdapter = new SlideMoreAdapter(list);
        slideAdapter.setKeyword(mKeyword);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(slideAdapter);
        slideAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Signed-out users get a login event instead of navigation, and the tap is not
            // tracked.
            if (LoginHelper.isNotLogin()) {
                EventBus.getDefault().post(new EventCenter("login"));
            } else {
                UMengPoint.onEvent(getContext(), "click_search_result_click_content", "type", "specimen_bank");
                SlideLibBean item = slideAdapter.getData().get(position);
                // Opens the slide list for the tapped item by its id and name.
                SlideListActivity.startActivity(getActivity(), item.id, item.name);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getCode()) {
            case "refresh_search":
                // The event's text is stored and given to the adapter as is, even when empty or
                // null.
                mKeyword = (String) eventCenter.getData();
                slideAdapter.setKeyword(mKeyword);
                getSlideLibList(true);
                break;
        }
    }

    @Override
    public void loadNetData() {
        if (mPresenter == null) {
            mPresenter = new SlideLibPresenter();
            mPresenter.attachView(this);
        }
        // The loading state stays until a response hides or replaces it.
        emptyDataView.showLoading();
        getSlideLibList(true);
    }

    /**
     * 获取切片库列表
     *
     * @param isRefresh true-下拉 false-上拉
     */
    private void getSlideLibList(boolean isRefresh) {
        // The page number changes only when the request succeeds. The response handler then sees
        // the page that was asked for.
        if (isRefresh) {
            requestPage = 1;
        } else {
            requestPage = page + 1;
        }
        // The order here is page, keyword, tag id, access mode.
        mPresenter.getMoreSlideLib(requestPage, mKeyword, mTagId, mAccessMode);
    }

    @Override
    public void hideLoading() {
        // Stops both the refresh and load-more spinners.
        Utils.finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onMoreSlideLibSuccess(int totalCount, List<SlideLibBean> slideLibBeans) {
        // Committing here means a failed load-more leaves page unchanged, so the next pull-up asks
        // for the same page again.
        page = requestPage;
        Utils.finishRefreshAndLoadMore(refreshLayout);
        // The filter view shows the total number of matches, not the size of this page.
        filterView.setSearchCount(totalCount);
        // A first page replaces all rows shown before.
        if (page == 1) {
            slideAdapter.getData().clear();
            // An empty first page hides the list, shows the empty view and turns load-more off.
            if (CollectionUtil.isEmpty(slideLibBeans)) {
                emptyDataView.show();
                recyclerView.setVisibility(View.GONE);
                slideAdapter.addData(slideLibBeans);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        // A page of 15 or more rows keeps load-more on; a shorter one, e.g. 9 rows, is treated as
        // the last page and turns it off.
        refreshLayout.setEnableLoadMore(slideLibBeans.size() < 15 ? false : true);
        recyclerView.setVisibility(View.VISIBLE);
        emptyDataView.hide();
        slideAdapter.addData(slideLibBeans);
    }
}
