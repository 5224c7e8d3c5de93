/*
 * Lists subject past-paper question banks page by page, filtered by a tag and an access mode
 * chosen in SearchFilterView. It also links to the user's subscribed, wrong-question and collected
 * question pages. Every load goes through getQuestionLibList: a refresh asks for page 1 and a
 * load-more asks for page + 1. A refresh is the first load, a pull-down, a filter change or the
 * "refresh_question_lib" event. The presenter reports back through onQuestionLibListSuccess, which
 * commits requestPage into page and then replaces or appends rows. mTagId and mAccessMode hold the
 * current filter and are sent with every request.
 */
package com.zennotro.doctor.ui.activity.question;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.tiku.QuestionLibAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.umeng.UMengPoint;
import com.zennotro.doctor.contract.question.QuestionLibContract;
import com.zennotro.doctor.entity.question.QuestionLibBean;
import com.zennotro.doctor.presenter.question.QuestionLibPresenter;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.Utils;
import com.zennotro.doctor.widget.view.SearchFilterView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 学科真题
 */
public class QuestionLibActivity extends BaseMvpActivity<QuestionLibPresenter> implements QuestionLibContract.View {
    private RecyclerView recyclerView;
    private SearchFilterView filterView;
    private SmartRefreshLayout refreshLayout;
    private QuestionLibAdapter questionAdapter;
    private final List<QuestionLibBean> list = new ArrayList<>();
    /**
     * This is the number of the last page loaded. It takes the requested page only once that
     * request succeeds.
     */
    private Integer page = 1;
    /**
     * Page number of the request in flight, kept apart from page so that a failed load-more leaves
     * page unchanged and the next attempt asks for the same page again.
     */
    private Integer requestPage = 1;
    /**
     * Chosen tag as a string; it stays null until a tag is picked.
     */
    private String mTagId;
    /**
     * First selected filter type, or null when none is selected; it is passed to the presenter as
     * it is.
     */
    private Integer mAccessMode;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, QuestionLibActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("学科真题");
        filterView = findViewById(R.id.searchFilterView);
        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recyclerView);
        // Load-more starts off and is switched on only after a page of at least ten rows arrives.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> getQuestionLibList(true));
        refreshLayout.setOnLoadMoreListener(layout -> getQuestionLibList(false));
        initViewAction();
        initFilterView();
        initAdapter();
    }

    private void initViewAction() {
        //我的订阅题库
        findViewById(R.id.tv_mine_question).setOnClickListener(view -> {
            MineQuestionLibActivity.startActivity(this);
        });
        //我的错题
        findViewById(R.id.tv_error_question).setOnClickListener(view -> {
            WrongQuestionLibActivity.startActivity(this);
        });
        //我的收藏
        findViewById(R.id.tv_collect).setOnClickListener(view -> {
            QuestionCollectActivity.startActivity(this);
        });
    }

    /**
     * 初始化筛选框
     */
    private void initFilterView() {
        filterView.init(4, new SearchFilterView.SearchCallback() {
            @Override
            public void onTagChoice(int tagId) {
                // The int tag is stored as a string, and choosing a tag restarts the list from
                // page 1.
                mTagId = tagId + "";
                getQuestionLibList(true);
            }

            @Override
            public void onFilter(List<Integer> tagType, List<Integer> modeIdList) {
                // Only the first entry of tagType becomes the access mode, and an empty list
                // clears it. modeIdList plays no part in the request.
                mAccessMode = CollectionUtil.isEmpty(tagType) ? null : tagType.get(0);
                getQuestionLibList(true);
            }
        });
    }

    /**
     * 初始化list
     */
    private void initAdapter() {
        questionAdapter = new QuestionLibAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(questionAdapter);
        questionAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Logs a click event with source "question_lib" before opening the detail page for the
            // tapped bank's id.
            UMengPoint.onEvent(this, "click_question_bank", "from", "question_lib");
            QuestionLibDetailActivity.startActivity(this, questionAdapter.getData().get(position).id);
        });
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getCode()) {
            case "refresh_question_lib":
                getQuestionLibList(true);
                break;
        }
    }

    @Override
    protected void initData() {
        // Puts the empty view in its loading state before the first request; the success callback
        // later hides it or shows it as empty.
        emptyDataView.showLoading();
        getQuestionLibList(true);
    }

    private void getQuestionLibList(boolean isRefresh) {
        if (isRefresh) {
            requestPage = 1;
        } else {
            // The next page is asked for; the success callback makes it the current page and
            // reads it to decide between replacing and appending.
            requestPage = page + 1;
        }
        if (mPresenter == null) {
            mPresenter = new QuestionLibPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getQuestionLibList(requestPage, mTagId, mAccessMode);
    }

    @Override
    public void onError(String msg) {
        // Shows the empty view for any failure; page is not touched, so a later load-more asks for
        // the same page again.
        emptyDataView.show();
    }

    @Override
    public void hideLoading() {
        // Does not call super, so only the refresh and load-more animations are ended here.
        Utils.finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subject_question_list;
    }

    @Override
    public void onQuestionLibListSuccess(int total, List<QuestionLibBean> data) {
        // Commits the requested page; for example, after page 2 succeeds, the next load-more asks
        // for page 3.
        page = requestPage;
        // A first page replaces all rows, and an empty first page shows the empty view and
        // disables load-more.
        if (page == 1) {
            questionAdapter.getData().clear();
            questionAdapter.notifyDataSetChanged();
            if (CollectionUtil.isEmpty(data)) {
                emptyDataView.show();
                recyclerView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
        }
        // Ten rows count as a full page. A result of 10 or more enables load-more, while fewer,
        // say 7, stops further requests, and an empty later page disables it too.
        refreshLayout.setEnableLoadMore(data.size() >= 10);
        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        // On page 1 this fills the list just cleared; on later pages it appends after the existing
        // rows.
        questionAdapter.addData(data);
    }
}
