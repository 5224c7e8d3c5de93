/*
 * Lists the user's redemption history. Pull-to-refresh and load-more are both turned off, so the
 * list is filled once through initData. The success callback either shows the empty view and hides
 * the list, or reveals the list and adds the records. Tapping a row opens the detail screen with
 * that row's id.
 */
package com.zennotro.doctor.ui.activity.study.exchange;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.study.GoodsExchangeAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.contract.mine.ExchangeListContract;
import com.zennotro.doctor.entity.mine.ExchangeCodeBean;
import com.zennotro.doctor.presenter.study.ExchangeListPresenter;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 兑换历史
 */
public class ExchangeListActivity extends BaseMvpActivity<ExchangeListPresenter> implements
        ExchangeListContract.View {

    private GoodsExchangeAdapter exchangeAdapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Backing list for the adapter; it starts empty and grows only through addData.
     */
    private final List<ExchangeCodeBean> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_list_f6f6f6;
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("兑换历史");
        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout.setBackgroundResource(R.color.bg_f6f6f6);
        // With both gestures disabled there is no paging or reload, and initData is the only
        // fetch.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        initAdapter();
    }

    private void initAdapter() {
        exchangeAdapter = new GoodsExchangeAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(exchangeAdapter);
        exchangeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Looks up the tapped row in the adapter's data and passes its id; an id of 0 gives a
            // detail screen that loads nothing.
            ExchangeCodeDetailActivity.startActivity(this, exchangeAdapter.getData().get(position).id);
        });
    }

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ExchangeListActivity.class));
    }

    @Override
    protected void initData() {
        // The presenter is created and attached here only if none exists, before the request is
        // sent.
        if (mPresenter == null) {
            mPresenter = new ExchangeListPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getExchangeList();
    }

    @Override
    public void onExchangeListSuccess(List<ExchangeCodeBean> data) {
        // Null and empty results are treated the same way: the empty view is shown and the list is
        // hidden.
        if (CollectionUtil.isEmpty(data)) {
            emptyDataView.show();
            recyclerView.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches, so a later non-empty result brings the list
            // back.
            emptyDataView.hide();
            recyclerView.setVisibility(View.VISIBLE);
            // Records are appended to any already held by the adapter.
            exchangeAdapter.addData(data);
        }
    }
}
