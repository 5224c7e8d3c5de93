/*
 * Shows slide search results as a paged, filterable list. The keyword, filter lists and tag id
 * live in fields and go together into each presenter request. A request either reloads page 1 or
 * asks for the page after the last one loaded, and onSearchGoodsListSuccess commits that page and
 * switches between the list and the empty view. The stored tag is read in loadNetData and later
 * replaced by the refresh_search_slide event. Opening a result needs a logged-in user; otherwise a
 * login event is posted on the EventBus.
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
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.presenter.goods.SearchGoodsListPresenter;
import com.zennotro.doctor.ui.activity.goods.SlideLibDetailActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.widget.view.SearchFilterView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchSlideFragment extends BaseMvpFragment<SearchGoodsListPresenter>
        implements SearchGoodsListContract.View {
    private SearchFilterView filterView;
    private RecyclerView recyclerView;
    private GoodsAdapter slideAdapter;
    private final List<GoodsBean> list = new ArrayList<>();
    private String keyword;
    /**
     * page is the last page loaded successfully and requestPage the one asked for; a failed
     * request leaves page unchanged, so load-more asks for the same page again.
     */
    private int page = 1;
    private int requestPage = 1;
    /**
     * Pay-type and tag filters, null until the filter view first calls onFilter, and sent to the
     * presenter as they are.
     */
    private List<Integer> mPayType, mTagIdList;
    private SmartRefreshLayout refreshLayout;
    /**
     * Fixed value passed both to the filter view and to every search request.
     */
    private final Integer productType = 2;
    /**
     * Taken from HawkUtil in loadNetData, replaced by the refresh_search_slide event, and sent
     * with every request.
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
        // Without arguments keyword stays null, so searches run with no keyword and nothing is
        // highlighted.
        if (getArguments() != null) {
            keyword = getArguments().getString("keyword");
        }
        filterView = view.findViewById(R.id.searchFilterView);
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refresh);
        // Load-more stays off until a page of at least 15 items arrives.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> getSlideLibList(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getSlideLibList(false));
        initSearchView();
        initAdapter();
    }

    private void initSearchView() {
        filterView.init(productType, new SearchFilterView.SearchCallback() {
            @Override
            public void onTagChoice(int tagId) {
                // The chosen tagId is not stored; the list reloads page 1 with the filters already
                // held.
                getSlideLibList(true);
            }

            @Override
            public void onFilter(List<Integer> payType, List<Integer> tagIdList) {
                // New filters are stored first so the page-1 reload sends them.
                mPayType = payType;
                mTagIdList = tagIdList;
                getSlideLibList(true);
            }
        });
    }

    private void initAdapter() {
        slideAdapter = new GoodsAdapter(list);
        slideAdapter.setKeyword(keyword);//设置搜索关键字高亮
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(slideAdapter);
        // position indexes the adapter's current data, so it matches the rows on screen.
        slideAdapter.setOnItemClickListener((adapter, view, position) -> {
            KeyBoardUtil.hideSoftKeyboard(getActivity());
            // The login check comes before tracking and navigation, so taps by users who are not
            // logged in are not counted and open nothing.
            if (LoginHelper.isNotLogin()) {
                EventBus.getDefault().post(new EventCenter<>("login"));
                return;
            }
            UMengPoint.onEvent(getContext(), "click_search_result_click_content", "type", "specimen_bank");
            GoodsBean bean = slideAdapter.getData().get(position);
            SlideLibDetailActivity.startActivity(getActivity(), bean.productId);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        String code = eventCenter.getCode();
        switch (code) {
            case "refresh_search_slide":
                // The event data must be an Integer or null, or the cast throws
                // ClassCastException.
                commodityTagId = (Integer) eventCenter.getData();
                getSlideLibList(true);
                // Resets the filter view's tag display once the reload has been requested.
                filterView.initTagInfo();
                break;
            case "refresh_search":
                // A new keyword both updates highlighting and reloads page 1; an empty or null
                // keyword is passed through unchanged.
                keyword = (String) eventCenter.getData();
                slideAdapter.setKeyword(keyword);
                getSlideLibList(true);
                break;
        }
    }

    @Override
    public void loadNetData() {
        // The stored tag is read only here, so events can change it until loadNetData runs again.
        commodityTagId = (Integer) HawkUtil.get("USER_TAG_id3");
        getSlideLibList(true);
    }

    private void getSlideLibList(boolean isRefresh) {
        // Refresh asks for page 1 and load-more for the page after the last one loaded; the
        // success callback, which checks it, makes it the page, so page advances only when the
        // request succeeds.
        if (isRefresh) {
            requestPage = 1;
        } else {
            requestPage = page + 1;
        }
        if (mPresenter == null) {
            mPresenter = new SearchGoodsListPresenter();
            mPresenter.attachView(this);
        }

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
            slideAdapter.getData().clear();
            if (CollectionUtil.isEmpty(goodsEntityList)) {
                emptyDataView.show();
                // With no results the list is hidden behind the empty view and load-more is turned
                // off.
                recyclerView.setVisibility(View.GONE);
                slideAdapter.addData(goodsEntityList);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        // Load-more stays on only for a full page: 15 items keep it enabled, while 14 turn it off
        // because no later page is expected.
        refreshLayout.setEnableLoadMore(!(goodsEntityList.size() < 15));
        recyclerView.setVisibility(View.VISIBLE);
        emptyDataView.hide();
        slideAdapter.addData(goodsEntityList);
    }
}
