/*
 * Shows paged search results for goods of product type -2, narrowed by a keyword, payment types,
 * tag ids and a commodity tag. Every trigger (pull to refresh, load more, tag choice, filter
 * change, the two search events and loadNetData) goes through getSlideLibList, which asks the
 * presenter for one page. The presenter answers through onSearchGoodsListSuccess and hideLoading.
 * requestPage holds the page in flight and page holds the last page that loaded. Tapping a result
 * posts a "login" event when no user is logged in, and otherwise opens the detail screen.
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
import com.zennotro.doctor.ui.activity.goods.VirtualDetailV2Activity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.widget.view.SearchFilterView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchVirtualVideoFragment extends BaseMvpFragment<SearchGoodsListPresenter> implements SearchGoodsListContract.View {

    /**
     * Handed to the adapter when it is built; after that the fragment reads and edits items only
     * through goodsAdapter.getData().
     */
    private final List<GoodsBean> list = new ArrayList<>();
    private String keyword;
    /**
     * Stays null until loadNetData or a "refresh_search_slide" event sets it, and is sent to the
     * presenter as it is.
     */
    private Integer commodityTagId ;
    private GoodsAdapter goodsAdapter;

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private SearchFilterView filterView;
    /**
     * Both filter lists stay null until the first onFilter callback, so earlier requests carry
     * null for them.
     */
    private List<Integer> mPayType;
    private List<Integer> mTagIdList;
    /**
     * page changes only on success, so a failed load-more is retried with the same number: with
     * page 2 loaded, a load-more asks for 3, and if that fails the next attempt asks for 3 again.
     */
    private int page = 1;
    private int requestPage = 1;
    /**
     * The same value is given to the filter view and to every request, so the two stay in step.
     */
    private final Integer productType = -2;

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_search_course;
    }

    @Override
    protected void initView(View rootView) {

        if (getArguments() != null) {
            keyword = getArguments().getString("keyword");
        }

        filterView = rootView.findViewById(R.id.searchFilterView);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        refreshLayout = rootView.findViewById(R.id.refresh);
        // Load-more stays off until a response returns a full page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getSlideLibList(true);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            getSlideLibList(false);
        });

        initSearchView();
        initAdapter();

    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    private void initSearchView() {
        filterView.init(productType, new SearchFilterView.SearchCallback() {
            @Override
            public void onTagChoice(int i) {
                // The tag index is not used; the list reloads from page 1 with the current
                // filters.
                getSlideLibList(true);
            }

            @Override
            public void onFilter(List<Integer> types, List<Integer> productTypes) {
                // The filter's lists replace the earlier ones as a whole before the reload.
                mPayType = types;
                mTagIdList = productTypes;
                getSlideLibList(true);
            }
        });
    }

    private void initAdapter() {

        goodsAdapter = new GoodsAdapter(list);
        goodsAdapter.setKeyword(keyword);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(goodsAdapter);

        goodsAdapter.setOnItemClickListener((adapter, view, position) -> {

            KeyBoardUtil.hideSoftKeyboard(getActivity());

            // A logged-out tap only posts the login event; it logs no analytics event and opens
            // nothing.
            if (LoginHelper.isNotLogin()) {
                EventBus.getDefault().post(new EventCenter<>("login"));
                return;
            }

            UMengPoint.onEvent(getContext(), "click_search_result_click_content", "type", "virtual_video");

            GoodsBean bean = goodsAdapter.getData().get(position);
            VirtualDetailV2Activity.startActivity(getActivity(), bean.systemId ,bean.productId);

        });

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getCode()) {
            case "refresh_search":
                // The event data must be a String, or the cast throws; the null check covers
                // events that arrive before initAdapter has run.
                keyword = (String) eventCenter.getData();
                if (goodsAdapter != null) {
                    goodsAdapter.setKeyword(keyword);
                }
                getSlideLibList(true);
                break;
            case "refresh_search_slide":
                commodityTagId = (Integer) eventCenter.getData();
                getSlideLibList(true);//执行联动
                // The reset runs after the request has been sent, so that request still carries
                // the current mPayType and mTagIdList; this method does not clear those fields.
                filterView.initTagInfo();//切换tab 重置筛选条件
                break;
        }

    }


    @Override
    public void loadNetData() {
        // Replaces any tag that an earlier event set.
        commodityTagId  = (Integer) HawkUtil.get("USER_TAG_id3");
        getSlideLibList(true);
    }

    /**
     * A refresh asks for page 1, and a load-more for the page after the last one loaded; the page
     * advances only when the request succeeds. The presenter is created on demand if the base
     * class has not set one.
     */
    private void getSlideLibList(boolean isRefresh) {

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
        // Stops both the refresh and the load-more indicators.
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onSearchGoodsListSuccess(int total, List<GoodsBean> list) {
        // The page number is stored before the list is checked, so an empty page 1 still counts as
        // loaded.
        page = requestPage;

        filterView.setSearchCount(total);
        // A first page clears the old items, so a refresh replaces the list instead of adding to
        // it.
        if (page == 1) {
            goodsAdapter.getData().clear();
            if (CollectionUtil.isEmpty(list)) {
                //暂无数据
                emptyDataView.show();
                recyclerView.setVisibility(View.GONE);
                goodsAdapter.addData(list);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        // A page with at least 15 items may have more after it: 15 items turn load-more on and 9
        // turn it off. An empty later page adds nothing, turns load-more off and leaves the empty
        // view hidden.
        refreshLayout.setEnableLoadMore(list.size() >= 15);
        recyclerView.setVisibility(View.VISIBLE);
        emptyDataView.hide();
        goodsAdapter.addData(list);

    }
}
