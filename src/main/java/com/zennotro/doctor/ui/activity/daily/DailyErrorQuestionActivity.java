/*
 * Lists the user's wrong daily practice entries with pull-to-refresh and paged loading. Every
 * onResume and every pull-down requests page 1; load-more requests the page after the last one
 * loaded. onDailyWrongListSuccess commits requestPage into page, then either replaces the rows
 * (page 1) or appends them. Tapping a row opens QuestionActivity for that entry's dailyId.
 */
package com.zennotro.doctor.ui.activity.daily;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.tiku.DailyWrongAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.contract.question.DailyWrongListContract;
import com.zennotro.doctor.entity.question.DailyBean;
import com.zennotro.doctor.entity.question.QuestionEntity;
import com.zennotro.doctor.presenter.question.DailyWrongListPresenter;
import com.zennotro.doctor.ui.activity.question.QuestionActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日错题类
 */
public class DailyErrorQuestionActivity extends BaseMvpActivity<DailyWrongListPresenter> implements DailyWrongListContract.View {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private final List<DailyBean> list = new ArrayList<>();
    private DailyWrongAdapter dailyWrongAdapter;
    /**
     * Index of the last page loaded, from 1. Page 1 replaces the list, and later pages append to
     * it.
     */
    private int page = 1;
    /**
     * Page asked for by the latest request. It is copied into page only when a response arrives,
     * so a request that never succeeds leaves page unchanged.
     */
    private int requestPage = 1;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, DailyErrorQuestionActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("错题集");
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refresh);
        // Load-more stays off until a response turns it on.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            requestPage = 1;
            getDailyWrongList();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Continues from the last loaded page. For example, after pages 1 and 2 have loaded,
            // this requests page 3.
            requestPage = page + 1;
            getDailyWrongList();
        });

        initAdapter();
    }

    private void initAdapter() {
        dailyWrongAdapter = new DailyWrongAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(dailyWrongAdapter);
        dailyWrongAdapter.setOnItemClickListener((adapter, view, position) -> {
            QuestionActivity.startActivity(this, new QuestionEntity(dailyWrongAdapter.getData().get(position).dailyId));
        });
    }

    /**
     * Left empty because loading happens in onResume. That runs on first display and again on
     * every return, so the list restarts at page 1 each time.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        requestPage = 1;
        getDailyWrongList();
    }

    private void getDailyWrongList() {
        if (mPresenter == null) {
            mPresenter = new DailyWrongListPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getDailyWrongList(requestPage);
    }

    @Override
    public void hideLoading() {
        // Stops both the refresh and load-more indicators when the presenter reports loading has
        // ended.
        Utils.finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onDailyWrongListSuccess(List<DailyBean> dailyBeans) {
        page = requestPage;
        if (page == 1) {
            dailyWrongAdapter.getData().clear();
            // An empty first page shows the empty view, hides the list and disables load-more,
            // then returns before anything is added.
            if (CollectionUtil.isEmpty(dailyBeans)) {
                emptyDataView.show();
                recyclerView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        // Load-more is enabled only when the response holds at least 15 rows. A page of 15 rows
        // allows another request; a page of 14 ends paging.
        refreshLayout.setEnableLoadMore(dailyBeans.size() >= 15);
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        dailyWrongAdapter.addData(dailyBeans);
    }
}
