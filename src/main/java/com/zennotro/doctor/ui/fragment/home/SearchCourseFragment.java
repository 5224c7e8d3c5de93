/*
 * Shows course search results as a paged, filterable list. The keyword, filter lists and tag id
 * are kept in fields and sent together on each request. A request either reloads page 1 (filter
 * changes, bus events, pull-to-refresh, the first load) or asks for the next page on load-more.
 * The presenter is created on the first request, and results arrive through
 * onSearchGoodsListSuccess, which commits the requested page, updates the count and switches
 * between the list and the empty view. That callback uses filterView, the adapter and
 * refreshLayout, so initView has to run before any request.
 */
package com.zennotro.doctor.ui.fragment.home;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.goods.GoodsAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.umeng.UMengPoint;
import com.zennotro.doctor.contract.goods.SearchGoodsListContract;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.presenter.goods.SearchGoodsListPresenter;
import com.zennotro.doctor.ui.activity.goods.CourseDetailV2Activity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.view.SearchFilterView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索-微课
 */
public class SearchCourseFragment extends BaseMvpFragment<SearchGoodsListPresenter> implements SearchGoodsListContract.View {
    /**
     * Search text sent with every request and used for highlighting; it is null when there are no
     * arguments or after an empty keyword arrives on the bus.
     */
    private String keyword;
    private final List<GoodsBean> list = new ArrayList<>();
    private GoodsAdapter courseAdapter;
    /**
     * Pay-type and tag filters from the filter view; both stay null until its first onFilter call
     * and are passed to the presenter as they are.
     */
    private List<Integer> mPayType, mTagIdList;
    private SmartRefreshLayout refreshLayout;
    private SearchFilterView filterView;
    private RecyclerView recyclerView;
    /**
     * page is the last page loaded successfully and requestPage the one asked for; they differ
     * from a request until its success callback, and stay different if that never comes.
     */
    private int page = 1;
    private int requestPage = 1;

    private Integer majorId;
    /**
     * Fixed value passed both to the filter view and to every search request.
     */
    private final Integer productType = 1;
    /**
     * Sent with each request; getCourseGoodsList reloads it from HawkUtil before every call.
     */
    private Integer commodityTagId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_course;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected void initView(View view) {
        // Without arguments keyword stays null, so searches run with no keyword.
        if (getArguments() != null) {
            keyword = getArguments().getString("keyword");
        }
        filterView = view.findViewById(R.id.searchFilterView);
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refresh);
        // Load-more stays off until a page of at least 15 items arrives.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> getCourseGoodsList(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getCourseGoodsList(false));
        initSearchView();
        initAdapter();
    }

    private void initSearchView() {
        filterView.init(productType, new SearchFilterView.SearchCallback() {
            @Override
            public void onTagChoice(int tagId) {
                // A tagId of -1 clears majorId and any other value is stored; either way the list
                // reloads from page 1.
                if (tagId == -1) {
                    majorId = null;
                } else {
                    majorId = tagId;
                }

                getCourseGoodsList(true);
            }

            @Override
            public void onFilter(List<Integer> payType, List<Integer> tagIdList) {
                mPayType = payType;
                mTagIdList = tagIdList;
                getCourseGoodsList(true);
            }
        });
    }

    private void initAdapter() {
        courseAdapter = new GoodsAdapter(list);
        courseAdapter.setKeyword(keyword);//设置搜索关键字高亮
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(courseAdapter);
        // position indexes the adapter's current data, so it matches the rows shown after any
        // clear or append.
        courseAdapter.setOnItemClickListener((adapter, view, position) -> {
            KeyBoardUtil.hideSoftKeyboard(getActivity());
            UMengPoint.onEvent(getContext(), "click_search_result_click_content", "type", "course");
            GoodsBean bean = courseAdapter.getData().get(position);
            CourseDetailV2Activity.startActivity(getActivity(), bean.productId);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        String code = eventCenter.getCode();
        switch (code) {
            case "refresh_search_course":
                // The event data must be an Integer or null, or the cast throws
                // ClassCastException.
                commodityTagId = (Integer) eventCenter.getData();
                getCourseGoodsList(true);
                // Resets the filter view's tag display once the reload has been requested.
                filterView.initTagInfo();
                break;
            case "refresh_search":
                keyword = (String) eventCenter.getData();
                // An empty keyword is stored as null, and setKeyword is skipped, so highlighting
                // keeps the previous keyword.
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
        // Shows the loading state of the empty view before the first page is requested.
        emptyDataView.showLoading();
        getCourseGoodsList(true);
    }

    private void getCourseGoodsList(boolean isRefresh) {
        if (isRefresh) {
            // Refresh asks for page 1 and load-more for the page after the last one loaded; the
            // success callback, which relies on it, makes it the page, so page advances only when
            // the request succeeds.
            requestPage = 1;
        } else {
            requestPage = page + 1;
        }
        if (mPresenter == null) {
            mPresenter = new SearchGoodsListPresenter();
            mPresenter.attachView(this);
        }
        // Read before every request, so each request uses the value currently stored under this
        // key.
        commodityTagId = (Integer) HawkUtil.get("USER_TAG_id1");
        mPresenter.getSearchGoodsList(requestPage, keyword, mPayType, productType, commodityTagId, mTagIdList);
    }

    @Override
    public void hideLoading() {
        // Ends whichever refresh or load-more animation refreshLayout is showing, through the
        // base-class helper.
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onSearchGoodsListSuccess(int count, List<GoodsBean> goodsEntityList) {
        page = requestPage;
        // The total count is shown for every page, not only page 1.
        filterView.setSearchCount(count);
        if (page == 1) {
            // A page-1 result replaces the list, so old rows are cleared before anything is added.
            courseAdapter.getData().clear();
            if (CollectionUtil.isEmpty(goodsEntityList)) {
                emptyDataView.show();
                // With no results the list is hidden behind the empty view and load-more is turned
                // off.
                recyclerView.setVisibility(View.GONE);
                courseAdapter.addData(goodsEntityList);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        // Load-more stays on only for a full page: 15 items keep it enabled, while 14 turn it off
        // because no later page is expected.
        refreshLayout.setEnableLoadMore(!(goodsEntityList.size() < 15));
        recyclerView.setVisibility(View.VISIBLE);
        emptyDataView.hide();
        courseAdapter.addData(goodsEntityList);
    }
}
