/*
 * Shows a paged list of wrong-question entries for one match, whose id comes from the fragment
 * arguments. The first load runs through loadNetData and pull-to-refresh runs through
 * getDataList(true); both ask the presenter for a page. The result comes back to
 * onMatchWrongQuestionLibSuccess, which replaces or appends rows. page and requestPage are shared
 * between the request and its callback and keep the two in step. Tapping a row builds a
 * QuestionEntity that carries the row's id, name and the matchId, and opens QuestionActivity with
 * it.
 */
package com.zennotro.doctor.ui.activity.home.match;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.match.MatchWrongQuestionLibAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.contract.match.MatchWrongQuestionLibContract;
import com.zennotro.doctor.entity.match.MatchWrongQuestionLibBean;
import com.zennotro.doctor.entity.question.QuestionEntity;
import com.zennotro.doctor.presenter.match.MatchWrongQuestionLibPresenter;
import com.zennotro.doctor.ui.activity.question.QuestionActivity;
import com.zennotro.doctor.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class MatchWrongQuestionFragment extends BaseMvpFragment<MatchWrongQuestionLibPresenter>
        implements MatchWrongQuestionLibContract.View {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    /**
     * Handed to the adapter when it is built; after that the rows are read and changed only
     * through libAdapter.getData().
     */
    private final List<MatchWrongQuestionLibBean> list = new ArrayList<>();
    private MatchWrongQuestionLibAdapter libAdapter;

    private String matchId;
    /**
     * The last page that loaded successfully. requestPage holds the page currently being asked for
     * and only becomes page once the success callback runs.
     */
    private int page = 1;
    private int requestPage = 1;

    private void getIntentValue() {
        // With no arguments, matchId stays null and is passed on as null both to the presenter and
        // to any QuestionEntity built on click.
        if (getArguments() == null) {
            return;
        }
        matchId = getArguments().getString("matchId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_list;
    }

    @Override
    protected void initView(View view) {
        getIntentValue();

        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refresh);
        // Load-more starts off and is switched on only by a success callback that gets a full
        // page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> getDataList(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getDataList(false));

        initAdapter();
    }

    private void initAdapter() {
        libAdapter = new MatchWrongQuestionLibAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(libAdapter);
        recyclerView.setNestedScrollingEnabled(false);

        // position indexes the adapter's current data, so it stays correct after rows are cleared
        // or appended.
        libAdapter.setOnItemClickListener((adapter, view, position) -> {
            MatchWrongQuestionLibBean bean = libAdapter.getData().get(position);
            QuestionEntity entity = new QuestionEntity(bean.id, bean.name, 47);
            entity.source = 2;
            entity.matchId = matchId;
            QuestionActivity.startActivity(getActivity(), entity);
        });
    }

    @Override
    protected void loadNetData() {
        getDataList(true);
    }

    private void getDataList(boolean isRefresh) {
        if (isRefresh) {
            // Refresh restarts at page 1. Load-more asks for the next page, which becomes the
            // current page when it arrives, so the success handler sees the page that was asked for.
            requestPage = 1;
        } else {
            requestPage = page + 1;
        }
        // The presenter is created lazily if none exists yet, and attachView runs before the
        // request so the callbacks can reach this view.
        if (mPresenter == null) {
            mPresenter = new MatchWrongQuestionLibPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getMatchWrongQuestionLibList(matchId, requestPage);
    }

    @Override
    public void hideLoading() {
        // Runs when a request ends and stops whichever refresh or load-more animation is showing.
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onMatchWrongQuestionLibSuccess(List<MatchWrongQuestionLibBean> list) {
        page = requestPage;
        // A page-1 result replaces the list. The old rows are cleared and notified first, so they
        // disappear even when the new result is empty.
        if (page == 1) {
            libAdapter.getData().clear();
            libAdapter.notifyDataSetChanged();
            if (CollectionUtil.isEmpty(list)) {
                emptyDataView.setEmptyStr("暂无数据").show();
                recyclerView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        // A full page is 15 or more items. For example, 15 items keep load-more on, while 9 items
        // mean this is the last page and load-more is switched off.
        boolean isEnable = list.size() >= 15;
        refreshLayout.setEnableLoadMore(isEnable);
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        libAdapter.addData(list);
    }

}
