/*
 * Shows the user's withdrawal records in a pull-to-refresh list. Pages are fetched from
 * WithDrawRecordPresenter. Refresh requests page 1, and load-more requests the next page. page
 * advances only when a reply arrives, and load-more stays enabled only while a reply holds 15 or
 * more records.
 */
package com.zennotro.doctor.ui.activity.agent;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.agent.WithDrawAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.contract.agent.WithDrawRecordContract;
import com.zennotro.doctor.entity.agent.WithDrawRecordBean;
import com.zennotro.doctor.presenter.agent.WithDrawRecordPresenter;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 提现记录界面
 */
public class WithDrawRecordActivity extends BaseMvpActivity<WithDrawRecordPresenter> implements WithDrawRecordContract.View {

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, WithDrawRecordActivity.class);
        activity.startActivity(intent);
    }

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private WithDrawAdapter withDrawAdapter;
    /**
     * The adapter is created over this list.
     */
    private final List<WithDrawRecordBean> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("提现记录");

        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recyclerView);
        // Load-more stays off until a first page arrives with enough rows.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout1 -> getWithDrawRecord(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout1 -> getWithDrawRecord(false));
        initAdapter();
    }

    private void initAdapter() {
        withDrawAdapter = new WithDrawAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(withDrawAdapter);
    }

    @Override
    protected void initData() {
        getWithDrawRecord(true);
    }

    private int page = 1;
    /**
     * The page currently being requested. It is copied into page on success, so a failed request
     * leaves page where it was.
     */
    private int loadingPage = 1;

    /**
     * Refresh requests page 1 and load-more the page after the last loaded one. page only moves to
     * the requested page once its results arrive.
     */
    private void getWithDrawRecord(boolean isRefresh) {
        if (isRefresh) {
            loadingPage = 1;
        } else {
            loadingPage = page + 1;
        }
        if (mPresenter == null) {
            mPresenter = new WithDrawRecordPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getWithDrawRecord(loadingPage);
    }


    @Override
    public void hideLoading() {
        super.hideLoading();
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onWithDrawRecordSuccess(int totle, List<WithDrawRecordBean> subList) {
        page = loadingPage;
        // A page-1 reply replaces the list. When it is empty or null, the empty view shows and
        // load-more is turned off.
        if (page == 1) {
            withDrawAdapter.getData().clear();
            withDrawAdapter.notifyDataSetChanged();
            if (CollectionUtil.isEmpty(subList)) {
                emptyDataView.setEmptyStr("暂无数据").show();
                if (subList != null) withDrawAdapter.addData(subList);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        emptyDataView.hide();
        // A short batch, fewer than 15 rows, is taken as the last page. For example, 15 rows keep
        // load-more on, and 9 turn it off.
        refreshLayout.setEnableLoadMore(subList.size() >= 15);
        withDrawAdapter.addData(subList);

    }
}
