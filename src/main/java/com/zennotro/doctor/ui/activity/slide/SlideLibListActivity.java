/*
 * Shows a paged list of slide libraries that can be filtered by tag and access mode, and opens a
 * library's detail page on tap. A refresh, a filter change or the first load asks for page 1, and
 * load more asks for the page after the last one loaded. requestPage holds the page being
 * requested and is copied into page only when onMoreSlideLibSuccess runs, which then either
 * replaces the rows or appends to them. Load more is switched on or off from the size of each
 * batch.
 */
package com.zennotro.doctor.ui.activity.slide;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.slide.SlideMoreAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.contract.slide.SlideLibListContract;
import com.zennotro.doctor.entity.slide.SlideLibBean;
import com.zennotro.doctor.presenter.slide.SlideLibPresenter;
import com.zennotro.doctor.ui.activity.goods.SlideLibDetailActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.Utils;
import com.zennotro.doctor.widget.view.SearchFilterView;

import java.util.ArrayList;
import java.util.List;

public class SlideLibListActivity extends BaseMvpActivity<SlideLibPresenter> implements SlideLibListContract.View {

    private final List<SlideLibBean> list = new ArrayList<>();
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private SlideMoreAdapter slideMoreAdapter;
    private SearchFilterView filterView;
    /**
     * One-based number of the last page loaded. It takes the requested page only once that
     * request succeeds.
     */
    private int page = 1;
    /**
     * Page number of the request in flight; if it fails, page is unchanged, so the next load more
     * asks for the same page again.
     */
    private int requestPage = 1;
    /**
     * Null means no tag filter.
     */
    private Integer mTagId;
    /**
     * Null means no access-mode filter.
     */
    private Integer mAccessMode;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, SlideLibListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("数字标本");
        filterView = findViewById(R.id.searchFilterView);
        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recyclerView);

        // Load more stays off until a loaded batch is large enough to suggest another page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> getSlideLibList(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getSlideLibList(false));

        initFilterView();
        initAdapter();
    }

    private void initFilterView() {
        filterView.init(2, new SearchFilterView.SearchCallback() {
            @Override
            public void onTagChoice(int tagId) {
                // A tag choice restarts the list from page 1.
                mTagId = tagId;
                getSlideLibList(true);
            }

            @Override
            public void onFilter(List<Integer> accessModel, List<Integer> priceRange) {
                // Only the first selected access mode is sent; an empty or null selection clears
                // the filter.
                mAccessMode = CollectionUtil.isEmpty(accessModel) ? null : accessModel.get(0);
                getSlideLibList(true);
            }
        });
    }

    private void initAdapter() {
        slideMoreAdapter = new SlideMoreAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(slideMoreAdapter);
        slideMoreAdapter.setOnItemClickListener((adapter, view, position) -> SlideLibDetailActivity.startActivity(this, slideMoreAdapter.getData().get(position)));
    }

    @Override
    protected void initData() {
        // Shows the loading state in the empty view before the first request.
        emptyDataView.showLoading();
        getSlideLibList(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_slide_more_list;
    }

    private void getSlideLibList(boolean isRefresh) {
        if (isRefresh) {
            requestPage = 1;
        } else {
            // For example, after page 3 has loaded, load more requests page 4.
            requestPage = page + 1;
        }
        if (mPresenter == null) {
            mPresenter = new SlideLibPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getMoreSlideLib(requestPage, mTagId, mAccessMode);
    }

    @Override
    public void hideLoading() {
        Utils.finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onMoreSlideLibSuccess(int total, List<SlideLibBean> list) {
        page = requestPage;
        // Page 1 clears the old rows; an empty first page shows the empty view, turns off load
        // more and returns.
        if (page == 1) {
            slideMoreAdapter.getData().clear();
            slideMoreAdapter.notifyDataSetChanged();
            if (CollectionUtil.isEmpty(list)) {
                refreshLayout.setEnableLoadMore(false);
                emptyDataView.show();
                recyclerView.setVisibility(View.GONE);
                return;
            }
        }
        // A batch of at least 15 keeps load more on; for example, 15 rows enable it and 7 rows
        // disable it.
        refreshLayout.setEnableLoadMore(list.size() >= 15);
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        // Appended after the page-1 clear, so a refresh replaces the rows while later pages add to
        // them.
        slideMoreAdapter.addData(list);
    }
}
