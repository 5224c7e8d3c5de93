/*
 * Lists the user's daily-practice wrong questions in pages, fetched through a presenter each time
 * the screen resumes and on pull-to-refresh or load-more. The page field is shared state: resume
 * and refresh reset it to 1, and load-more increments it before its request.
 * onDailyWrongListSuccess reads page to decide between replacing and appending rows. Tapping a row
 * opens the question screen for that entry's dailyId.
 */
package com.zennotro.doctor.ui.activity.home.daily;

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

import java.util.ArrayList;
import java.util.List;

/**
 * @Classname DailyErrorQuestionActivity
 */
public class DailyErrorQuestionActivity extends BaseMvpActivity<DailyWrongListPresenter> implements DailyWrongListContract.View {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private DailyWrongAdapter dailyWrongAdapter;
    private final List<DailyBean> list = new ArrayList<>();
    /**
     * Current page number, starting at 1; the success callback reads it to tell a first page from
     * a later one.
     */
    private int page = 1;

    public static void startActivity(Activity context) {
        context.startActivity(new Intent(context, DailyErrorQuestionActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_list;
    }

    /**
     * Does nothing, because loading starts in onResume instead.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("错题集");
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refresh);
        // Load-more starts disabled and is only enabled once a full page arrives.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getDailyWrongList();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // page is advanced before the request so that the presenter is asked for the next
            // page.
            page++;
            getDailyWrongList();
        });
        initAdapter();
    }

    private void initAdapter() {
        dailyWrongAdapter = new DailyWrongAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(dailyWrongAdapter);
        dailyWrongAdapter.setOnItemClickListener((adapter, view, position) -> {
            DailyBean bean = dailyWrongAdapter.getData().get(position);
            QuestionActivity.startActivity(this, new QuestionEntity(bean.dailyId));
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches from the first page each time the screen returns to the foreground.
        page = 1;
        getDailyWrongList();
    }

    private void getDailyWrongList() {
        // The presenter is created on first use, since onResume may be the first caller.
        if (mPresenter == null) {
            mPresenter = new DailyWrongListPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getDailyWrongList(page);
    }

    @Override
    public void hideLoading() {
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onDailyWrongListSuccess(List<DailyBean> list) {
        // A first page clears the old rows. If that page is also empty, the empty view is shown,
        // load-more is switched off and nothing is added.
        if (page == 1) {
            dailyWrongAdapter.getData().clear();
            if (CollectionUtil.isEmpty(list)) {
                emptyDataView.setEmptyStr("暂无数据").show();
                recyclerView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        // A page of 15 or more items counts as full, so more may follow: 15 items enables
        // load-more and 9 disables it.
        refreshLayout.setEnableLoadMore(list.size() >= 15);
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        dailyWrongAdapter.addData(list);
    }
}
