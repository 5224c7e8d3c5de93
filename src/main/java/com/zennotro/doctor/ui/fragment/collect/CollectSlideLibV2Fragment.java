/*
 * Shows the user's collected slide items in a pull-to-refresh list and pages through them. A
 * refresh or the first load asks the presenter for page 1, and a load-more asks for the page after
 * the last one received. onCollectListSuccess then replaces the list for page 1 or appends to it
 * for later pages. Tapping an item opens SlideLibDetailActivity with that item's id.
 */
package com.zennotro.doctor.ui.fragment.collect;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.goods.GoodsCollectAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.contract.collect.CollectSlideListContract;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.presenter.collect.CollectSlideListPresenter;
import com.zennotro.doctor.ui.activity.goods.SlideLibDetailActivity;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class CollectSlideLibV2Fragment extends BaseMvpFragment<CollectSlideListPresenter> implements CollectSlideListContract.View {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private GoodsCollectAdapter collectAdapter;
    private final List<GoodsBean> list = new ArrayList<>();
    /**
     * 页码
     */
    private int page = 1;
    /**
     * Page number of the request in flight. Because it is copied into page only when a result
     * arrives, a failed load-more leaves page unchanged and the next attempt asks for the same
     * page again.
     */
    private int requestPage = 1;
    private int mType = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_collect_list_v2;
    }

    @Override
    protected void initView(View v) {
        refreshLayout = v.findViewById(R.id.refresh);
        recyclerView = v.findViewById(R.id.recyclerView);
        // Load more stays off until a result shows there may be more pages.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> getCollectList(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getCollectList(false));
        initAdapter();
    }

    private void initAdapter() {
        collectAdapter = new GoodsCollectAdapter(list);
        collectAdapter.setType(mType);
        collectAdapter.setProductType(2);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(collectAdapter);
        collectAdapter.setOnItemClickListener((adapter, view, position) -> {
            GoodsBean bean = collectAdapter.getData().get(position);
            SlideLibDetailActivity.startActivity(getActivity(), bean.id);
        });
    }

    @Override
    protected void loadNetData() {
        getCollectList(true);
    }

    /**
     * The page is set only when the request succeeds, so onCollectListSuccess can tell a first
     * page (page == 1) from an appended one.
     */
    private void getCollectList(boolean isRefresh) {
        // Example: after pages 1 and 2 have loaded, page is 2, so a load-more requests 3 while a
        // refresh requests 1.
        if (isRefresh) {
            requestPage = 1;
        } else {
            requestPage = page + 1;
        }
        // Creates and attaches the presenter on first use if none exists yet.
        if (mPresenter == null) {
            mPresenter = new CollectSlideListPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getSlideCollectList(requestPage, mType);
    }

    @Override
    public void hideLoading() {
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onCollectListSuccess(List<GoodsBean> list) {
        // The list parameter shadows the field handed to the adapter, so every check below reads
        // the server result.
        page = requestPage;
        if (page == 1) {
            collectAdapter.getData().clear();
            collectAdapter.notifyDataSetChanged();
            if (CollectionUtil.isEmpty(list)) {
                emptyDataView.show();
                recyclerView.setVisibility(View.GONE);
                collectAdapter.addData(list);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        // A batch of 15 or more items leaves load more on. A shorter one, such as 9 items, is
        // taken as the last page and turns it off.
        refreshLayout.setEnableLoadMore(list.size() >= 15);
        collectAdapter.addData(list);
    }
}
