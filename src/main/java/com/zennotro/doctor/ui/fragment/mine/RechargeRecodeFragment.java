/*
 * Shows the user's balance log in a pull-to-refresh list, paged 15 rows at a time. Refresh and
 * load more both go through getUserBalanceLog, which creates the presenter on first use and
 * requests requestPage. onUserBalanceLogSuccess commits that page and either replaces or appends
 * rows.
 */
package com.zennotro.doctor.ui.fragment.mine;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.mine.RechargeRecodeAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.contract.user.UserBalanceLogContract;
import com.zennotro.doctor.login.bean.UserBalanceLogBean;
import com.zennotro.doctor.presenter.user.UserBalanceLogPresenter;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class RechargeRecodeFragment extends BaseMvpFragment<UserBalanceLogPresenter> implements UserBalanceLogContract.View {

    private RecyclerView recyclerView;
    private RechargeRecodeAdapter recodeAdapter;
    private final List<UserBalanceLogBean> list = new ArrayList<>();
    /**
     * Page of the last successful request; load more asks for the one after it.
     */
    private int page = 1;
    /**
     * Page of the request in flight, copied into page when its result arrives.
     */
    private int requestPage = 1;
    private Integer type = 0;
    private SmartRefreshLayout refreshLayout;

    private void getIntentValue() {
        if (getArguments() != null) {
            type = getArguments().getInt("index", 0);
        }
    }

    @Override
    protected void initView(View rootView) {
        getIntentValue();
        refreshLayout = rootView.findViewById(R.id.refresh);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        // Load more starts off until a full page has been shown.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> getUserBalanceLog(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getUserBalanceLog(false));
        initAdapter();
    }

    private void initAdapter() {
        recodeAdapter = new RechargeRecodeAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(recodeAdapter);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_list;
    }

    @Override
    protected void loadNetData() {
        getUserBalanceLog(true);
    }

    private void getUserBalanceLog(boolean isRefresh) {
        // A refresh asks for page 1, and load more for the next page; the page advances only when
        // the request succeeds.
        if (isRefresh) {
            requestPage = 1;
        } else {
            requestPage = page + 1;
        }
        // The presenter is created and attached lazily, the first time a page is needed.
        if (mPresenter == null) {
            mPresenter = new UserBalanceLogPresenter();
            mPresenter.attachView(this);
        }
        // The page size of 15 matches the 15-row check in onUserBalanceLogSuccess that decides
        // whether load more stays on.
        mPresenter.getUserBalanceLog(requestPage, 15);
    }

    @Override
    public void hideLoading() {
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onUserBalanceLogSuccess(List<UserBalanceLogBean> orderBeans) {
        // Example: a first load gives page 1; load more then asks for 2, and only its reply moves
        // page to 2. A page-1 reply clears the old rows, and an empty one shows the empty view,
        // hides the list and disables load more.
        page = requestPage;
        if (page == 1) {
            recodeAdapter.getData().clear();
            if (CollectionUtil.isEmpty(orderBeans)) {
                emptyDataView.show();
                recyclerView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }

        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        // Fewer than 15 rows means the last page was reached, so load more turns off.
        refreshLayout.setEnableLoadMore(orderBeans.size() >= 15);
        recodeAdapter.addData(orderBeans);
    }
}
