/*
 * Lists past redemptions: initData fetches once through ExchangeListPresenter,
 * onExchangeListSuccess either shows the empty view or appends the results, and tapping a row
 * opens ExchangeCodeDetailActivity with that row's id. Pull-to-refresh and load-more are both off,
 * so the list comes from that single request.
 */
package com.zennotro.doctor.ui.activity.mine.exchange;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.mine.GoodsExchangeAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.contract.mine.ExchangeListContract;
import com.zennotro.doctor.entity.mine.ExchangeCodeBean;
import com.zennotro.doctor.presenter.mine.ExchangeListPresenter;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换列表
 */
public class ExchangeListActivity extends BaseMvpActivity<ExchangeListPresenter> implements ExchangeListContract.View {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Starts empty and is handed to the adapter, which receives rows later through addData.
     */
    private final List<ExchangeCodeBean> list = new ArrayList<>();
    private GoodsExchangeAdapter exchangeAdapter;

    public static void startActivity(Activity activity){
        Intent intent = new Intent(activity, ExchangeListActivity.class);
        activity.startActivity(intent);
    }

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

        // With both gestures off, nothing on this screen triggers a second fetch.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);

        initAdapter();
    }

    private void initAdapter(){
        exchangeAdapter = new GoodsExchangeAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(exchangeAdapter);

        // Reads the id from the adapter's current data at the tapped position, so it matches the
        // row on screen.
        exchangeAdapter.setOnItemClickListener((adapter, view, position) -> ExchangeCodeDetailActivity.startActivity(ExchangeListActivity.this, exchangeAdapter.getData().get(position).id));
    }

    @Override
    protected void initData() {
        // Creates and attaches the presenter on demand if the base class did not supply one.
        if (mPresenter == null){
            mPresenter = new ExchangeListPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getExchangeList();
    }

    @Override
    public void onExchangeListSuccess(List<ExchangeCodeBean> list) {
        // Null or empty responses switch to the empty view and hide the list.
        if (CollectionUtil.isEmpty(list)){
            emptyDataView.show();
            recyclerView.setVisibility(View.GONE);
            return;
        }
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        // Appends rather than replaces; a second success call would add rows after the existing
        // ones.
        exchangeAdapter.addData(list);
    }
}
