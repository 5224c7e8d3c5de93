/*
 * Shows a paged ranking list whose request carries the current page, two sort orders, a name
 * keyword and a status filter. Teachers get a search box, a status chooser and sortable "today"
 * and "total" headers. Every change to these resets to page 1 and rebuilds the sort icons from
 * todayOrder and totalOrder. Other users see the list with sorting disabled and no filters.
 * onRankingListSuccess commits the requested page and then replaces or appends rows. Only teachers
 * can tap a row to open that user's study record.
 */
package com.zennotro.doctor.ui.activity.study.record;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.study.RankingAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.contract.mine.RankingListContract;
import com.zennotro.doctor.entity.mine.RankingBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.presenter.mine.RankingListPresenter;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.widget.view.ChoiceStatusView;
import com.zennotro.doctor.widget.view.SearchInputView;

import java.util.ArrayList;
import java.util.List;

public class RankingListActivity extends BaseMvpActivity<RankingListPresenter> implements RankingListContract.View, View.OnClickListener {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private SearchInputView inputView;
    private ChoiceStatusView choiceStatusView;


    private RelativeLayout rlTodayRanking, rlTotalRanking;
    private TextView tvTodayRanking, tvTotalRanking;

    private RankingAdapter rankingAdapter;
    private final List<RankingBean> list = new ArrayList<>();
    private int page = 1;
    private int requestPage = 1;
    /**
     * Null until a teacher submits a search, so early requests carry a null keyword.
     */
    private String keywords;
    /**
     * The status filter passed with every request. It keeps its default of 0 until the chooser
     * reports a value.
     */
    private int status;

    private int sortType = 0;
    /**
     * Sort state for the "today" column, where 0 means unsorted, 1 shows the up arrow and 2 shows
     * the down arrow, as mapped in initSortView.
     */
    private int todayOrder = 0;
    /**
     * Starts at 2, so the first request asks for the total column with the down arrow while today
     * is unsorted.
     */
    private int totalOrder = 2;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, RankingListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_ranking_list;
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("排行榜");
        inputView = findViewById(R.id.searchInputView);
        choiceStatusView = findViewById(R.id.choiceStatusView);
        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recyclerView);

        // Load-more stays off until a page comes back with at least 20 rows.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(refreshLayout -> getRankingList(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getRankingList(false));

        rlTodayRanking = findViewById(R.id.rl_today_ranking);
        rlTodayRanking.setOnClickListener(this);

        rlTotalRanking = findViewById(R.id.rl_total_ranking);
        rlTotalRanking.setOnClickListener(this);

        tvTodayRanking = findViewById(R.id.tv_today_ranking);
        tvTotalRanking = findViewById(R.id.tv_total_ranking);

        initTopView();
        initSortView();
        initAdapter();
    }


    private void initTopView() {
        if (LoginHelper.isTeacher()) {
            inputView.setVisibility(View.VISIBLE);
            inputView.setHint("请输入学生姓名");
            inputView.setBackground(R.drawable.bg_f7f8fa_corners10);
            // Each submitted keyword replaces the previous one and reloads from page 1, so results
            // from the old search are never mixed in.
            inputView.init(keywords -> {
                this.keywords = keywords;
                getRankingList(true);
            });

            choiceStatusView.setVisibility(View.VISIBLE);
            choiceStatusView.init(status -> {
                this.status = status;
                getRankingList(true);
            });
        } else {
            inputView.setVisibility(View.GONE);
            choiceStatusView.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws both header arrows from the two order fields. It must run after every order change
     * so the icons match what is requested. For non-teachers the headers are disabled and their
     * icons removed, so onClick never fires and the orders keep their initial values.
     */
    private void initSortView() {
        if (LoginHelper.isTeacher()) {
            if (todayOrder == 0) {
                tvTodayRanking.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0, R.mipmap.icon_arrow_score_sort_default, 0);
            } else if (todayOrder == 1) {
                tvTodayRanking.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0, R.mipmap.icon_arrow_score_sort_up, 0);
            } else if (todayOrder == 2) {
                tvTodayRanking.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0, R.mipmap.icon_arrow_score_sort_down, 0);
            }
            if (totalOrder == 0) {
                tvTotalRanking.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0, R.mipmap.icon_arrow_score_sort_default, 0);
            } else if (totalOrder == 1) {
                tvTotalRanking.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0, R.mipmap.icon_arrow_score_sort_up, 0);
            } else if (totalOrder == 2) {
                tvTotalRanking.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0, R.mipmap.icon_arrow_score_sort_down, 0);
            }
        } else {
            rlTodayRanking.setEnabled(false);
            tvTodayRanking.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);

            rlTotalRanking.setEnabled(false);
            tvTotalRanking.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    private void initAdapter() {
        rankingAdapter = new RankingAdapter(list);
        // Tells the adapter whether the viewer is a teacher.
        rankingAdapter.setTeacher(LoginHelper.isTeacher());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(rankingAdapter);

        rankingAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Only teachers navigate to a user's detail. The keyboard is hidden first because the
            // search box may still have focus.
            if (LoginHelper.isTeacher()) {
                KeyBoardUtil.hideSoftKeyboard(this);
                RankingBean bean = rankingAdapter.getData().get(position);
                RankingDetailActivity.startActivity(this, bean.userId, bean.name);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Tapping one header clears the other, so only one column is sorted at a time. Within a
        // column, 0 and 1 go to 2 and 2 goes to 1. Traced from the start: tapping total turns 2
        // into 1, tapping it again gives 2, and tapping today then sets today to 2 and total to 0.
        switch (v.getId()) {
            case R.id.rl_today_ranking:
                totalOrder = 0;
                if (todayOrder == 0) {
                    todayOrder = 2;
                } else if (todayOrder == 1) {
                    todayOrder = 2;
                } else if (todayOrder == 2) {
                    todayOrder = 1;
                }
                initSortView();
                getRankingList(true);
                break;
            case R.id.rl_total_ranking:
                todayOrder = 0;
                if (totalOrder == 0) {
                    totalOrder = 2;
                } else if (totalOrder == 1) {
                    totalOrder = 2;
                } else if (totalOrder == 2) {
                    totalOrder = 1;
                }
                initSortView();
                getRankingList(true);
                break;
        }
    }

    @Override
    protected void initData() {
        getRankingList(true);
    }


    /**
     * 获取排行榜
     */
    private void getRankingList(boolean isRefresh) {
        // Refresh asks for page 1 and load-more for the page after the last one loaded; the page
        // advances only when the request succeeds, so the success callback sees the page that was
        // requested.
        if (isRefresh) requestPage = 1;
        else requestPage = page + 1;

        if (mPresenter == null) {
            mPresenter = new RankingListPresenter();
            mPresenter.attachView(this);
        }
        // All filters go with every request, so a load-more keeps the same sort, keyword and
        // status as the page before it.
        mPresenter.getRankingList(requestPage, totalOrder, todayOrder, keywords, status);
    }

    @Override
    public void hideLoading() {
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onRankingListSuccess(List<RankingBean> list) {
        // The page advances only on success, so a failed load-more retries the same page.
        page = requestPage;
        if (page == 1) {
            rankingAdapter.getData().clear();
            // Notifying right after the clear removes the old rows from the screen even when the
            // new result is empty and the method returns early.
            rankingAdapter.notifyDataSetChanged();
            if (CollectionUtil.isEmpty(list)) {
                emptyDataView.setEmptyStr("暂无数据").show();
                recyclerView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        // A full page of 20 rows keeps load-more on. For example, 12 rows turns it off because no
        // further page is expected.
        refreshLayout.setEnableLoadMore(list.size() >= 20);
        rankingAdapter.addData(list);
    }

}
