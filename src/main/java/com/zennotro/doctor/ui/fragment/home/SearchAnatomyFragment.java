/*
 * Runs a keyword search over goods of product type 5, with filters, paging and pull-to-refresh,
 * and opens a detail screen for a tapped result. Every query goes through getQuestionLibList,
 * which combines the page, keyword, pay types, product type, user tag id and tag list into one
 * presenter call. onSearchGoodsListSuccess then records the page, shows the total in the filter
 * view, and replaces or appends rows. The keyword, tag id and filters can change through EventBus
 * events, loadNetData or the filter callback, and each change is followed by a reload from page 1.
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
import com.zennotro.doctor.ui.activity.goods.AnatomyDetailActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.widget.view.SearchFilterView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//解剖图谱
public class SearchAnatomyFragment extends BaseMvpFragment<SearchGoodsListPresenter> implements SearchGoodsListContract.View {

    private SearchFilterView filterView;

    private GoodsAdapter questionAdapter;
    private final List<GoodsBean> list = new ArrayList<>();
    /**
     * page is the last page that arrived. requestPage is the page of the latest request.
     */
    private int page = 1;
    private int requestPage = 1;

    /**
     * Both lists stay null until the filter view reports a selection. They are then sent unchanged
     * with every search.
     */
    private List<Integer> mPayType;
    private List<Integer> mTagIdList;
    private String keyword;
    private Integer commodityTagId; // 用户专业id

    /**
     * This fixed type 5 is passed to the filter view and to every search request.
     */
    private final Integer productType = 5;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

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
        // getArguments() is used without a null check, so this fragment requires arguments.
        // keyword is null if its key is absent.
        keyword = getArguments().getString("keyword");

        filterView = (SearchFilterView) view.findViewById(R.id.searchFilterView);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh);

        // Load-more stays off until a result of 15 or more items arrives.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(refreshlayout -> getQuestionLibList(true));

        refreshLayout.setOnLoadMoreListener(refreshlayout -> getQuestionLibList(false));

        initSearchView();
        initAdapter();
    }

    private void initSearchView() {
        filterView.init(productType, new SearchFilterView.SearchCallback() {
            @Override
            public void onTagChoice(int tagId) {
                // Choosing a tag only toasts its id and does not change the query.
                ToastUtil.showShort("tagId=" + tagId);
            }

            @Override
            public void onFilter(List<Integer> mPayType, List<Integer> mTagIdList) {
                // The new filter lists replace the earlier ones, and the search restarts at page
                // 1.
                SearchAnatomyFragment.this.mPayType = mPayType;
                SearchAnatomyFragment.this.mTagIdList = mTagIdList;
                getQuestionLibList(true);
            }
        });
    }

    private void initAdapter() {
        questionAdapter = new GoodsAdapter(list);
        questionAdapter.setKeyword(keyword);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(questionAdapter);
        questionAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The keyboard is hidden before the login check, so it closes even when the tap leads
            // only to login.
            KeyBoardUtil.hideSoftKeyboard(getActivity());
            if (LoginHelper.isNotLogin()) {
                EventBus.getDefault().post(new EventCenter("login"));
                return;
            }
            // Sends an analytics event tagged "anatomy" before the item is read.
            UMengPoint.onEvent(getContext(), "click_search_result_click_content", "type", "anatomy");
            GoodsBean goodsBean = questionAdapter.getData().get(position);
            // Opens the detail screen with the tapped item's productId.
            AnatomyDetailActivity.startActivity(getActivity(),goodsBean.productId);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        // Runs on the main thread. Codes not listed here are ignored.
        switch (event.getCode()) {
            case "refresh_search":
                // A new keyword updates highlighting and reloads page 1.
                keyword = (String) event.getData();
                questionAdapter.setKeyword(keyword);
                getQuestionLibList(true);
                break;
            case "refresh_search_question":
                // The event data must be an Integer or null. Page 1 is requested before the filter
                // view reloads its tag info.
                commodityTagId = (Integer) event.getData();
                getQuestionLibList(true);
                filterView.initTagInfo();
                break;
        }
    }

    @Override
    public void loadNetData() {
        // Starts from the tag id stored under this Hawk key. The value must be an Integer or null
        // for the cast to succeed.
        commodityTagId = (Integer) HawkUtil.get("USER_TAG_id2");
        getQuestionLibList(true);
    }

    private void getQuestionLibList(boolean isRefresh) {
        //判断是否是刷新操作还是加载更多
        if (isRefresh) {
            requestPage = 1;
        } else {
            // A load-more asks for page + 1: after page 2 arrived, it requests 3.
            requestPage = page + 1;
        }
        // Creates and attaches the presenter on the first request only.
        if (mPresenter == null) {
            mPresenter = new SearchGoodsListPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getSearchGoodsList(requestPage,keyword,mPayType,productType,commodityTagId, mTagIdList);
    }

    @Override
    public void hideLoading() {
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onSearchGoodsListSuccess(int total,List<GoodsBean> goodsBeans) {
        // page advances only on success, so a failed load-more asks for the same page again next
        // time.
        page = requestPage;
        // The total from each response is shown in the filter view for every page, not only the
        // first.
        filterView.setSearchCount(total);
        if (page == 1) {
            // A first page drops all earlier results before the new ones are added.
            questionAdapter.getData().clear();
            // An empty first page shows the empty view, hides the list and turns load-more off.
            if (CollectionUtil.isEmpty(goodsBeans)) {
                emptyDataView.show();
                recyclerView.setVisibility(View.GONE);
                questionAdapter.addData(goodsBeans);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        // Any non-empty result, or any later page, shows the list and hides the empty view.
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);

        // A result of 15 or more items keeps load-more on. Fewer items means this was the last
        // page.
        refreshLayout.setEnableLoadMore(goodsBeans.size() < 15 ? false : true);
        questionAdapter.addData(goodsBeans);
    }


}
