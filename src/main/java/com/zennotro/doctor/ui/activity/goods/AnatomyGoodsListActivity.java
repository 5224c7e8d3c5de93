/*
 * Lists 3D anatomy products in a pull-to-refresh list and opens AnatomyDetailActivity for the
 * tapped item's productId. Opening the screen or pulling down requests page 1, and loading more
 * increments page. The success callback replaces or appends data depending on whether page is 1.
 * Load-more starts disabled and is turned on only when a returned page is large enough.
 */
package com.zennotro.doctor.ui.activity.goods;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.goods.GoodsAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.contract.goods.AnatomyGoodsListContract;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.presenter.goods.AnatomyGoodsListPresenter;
import com.zennotro.doctor.ui.activity.home.ai.AIHelperActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * desc：商品列表
 */
public class AnatomyGoodsListActivity extends BaseMvpActivity<AnatomyGoodsListPresenter> implements AnatomyGoodsListContract.View {
    private final List<GoodsBean> list = new ArrayList<>();
    private RecyclerView recyclerView;
    private GoodsAdapter goodsAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Current page, starting at 1; refresh resets it and load-more advances it before each
     * request.
     */
    private int page = 1;

    public static void startActivity(Activity context) {
        Intent intent = new Intent(context, AnatomyGoodsListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean isShowAiHelper() {
        aiFrom = "anatomy_list";
        aiListener = () -> AIHelperActivity.startActivity(AnatomyGoodsListActivity.this);
        return true;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setFullScreen(this);

        titleBar.initHead("3D解剖");

        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refresh);

        // Off until the first page arrives, so a load-more cannot fire before page 1 is known.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> getVirtualList(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getVirtualList(false));

        initAdapter();
    }

    private void initAdapter() {
        goodsAdapter = new GoodsAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener((adapter, view, position) -> {
            GoodsBean item = goodsAdapter.getData().get(position);
            AnatomyDetailActivity.startActivity(this, item.productId);
        });
    }

    @Override
    protected void initData() {
        getVirtualList(true);
    }


    private void getVirtualList(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        } else {
            // The page advances before the request, so the callback's page check refers to the
            // page being answered.
            page++;
        }
        if (mPresenter == null) {
            mPresenter = new AnatomyGoodsListPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getGoodsList(page, 5, 5);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    public void hideLoading() {
        // Ends both the refresh and the load-more indicators, whichever one started the request.
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onAnatomyGoodsListSuccess(List<GoodsBean> anatomyList) {
        // A first page replaces the old data; when it is empty the empty view shows, the list is
        // hidden and load-more stays off.
        if (page == 1) {
            goodsAdapter.getData().clear();
            if (CollectionUtil.isEmpty(anatomyList)) {
                emptyDataView.setEmptyStr("暂无数据").show();
                recyclerView.setVisibility(View.GONE);
                //清空数据
                goodsAdapter.addData(anatomyList);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        // More pages are offered only when this page held at least 15 items; e.g. 15 enables
        // load-more and 14 ends it.
        refreshLayout.setEnableLoadMore(anatomyList.size() >= 15);
        goodsAdapter.addData(anatomyList);
    }
}
